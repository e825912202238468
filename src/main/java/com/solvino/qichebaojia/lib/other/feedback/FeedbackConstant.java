/*
 * Holds the feedback server's base address as a public, non-final static string.
 */
package com.solvino.qichebaojia.lib.other.feedback;

public class FeedbackConstant {


	// 问题反馈使用
    public static String API_SERVER          = "http://feedback.example/";

}
