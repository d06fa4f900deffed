package com.example.woniu.content;

/**
 * 个人中心的商品（我的闲置、我的收藏），字段与Main_Data相同
 */
public class MineFragmentUsed extends Main_Data {
}
