package com.example.woniu.content;

/**
 * 圈子列表的一项，字段与MineFragmentTopic相同
 */
public class Topic_Data extends MineFragmentTopic {
}
