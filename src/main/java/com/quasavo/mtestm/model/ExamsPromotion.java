package com.quasavo.mtestm.model;

/**
 * A promotion of featured exams in the older home screen (IHomeView.getPromotionSuccess).
 */
public class ExamsPromotion implements java.io.Serializable
{
}
