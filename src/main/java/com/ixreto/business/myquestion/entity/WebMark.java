package com.ixreto.business.myquestion.entity;

/**
 * 评议
 */
public class WebMark {

}
