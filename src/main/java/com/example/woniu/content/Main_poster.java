package com.example.woniu.content;

/**
 * 首页海报
 */
public class Main_poster {
}
