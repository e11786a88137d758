/*
 * Records one quiz attempt's counts and score text; neither constructor sets currentQuestionId, so
 * it stays null until assigned.
 */
package com.minotor.jaiibppb.model;

public class UserHistory {

    public int quizId;
    public int totalCounter;
    public int rightCounter;
    public String score;
    public String currentQuestionId;

    public UserHistory () {}

    public UserHistory(int quizid, int total, int rightanswers, String score) {
        quizId = quizid;
        totalCounter = total;
        rightCounter = rightanswers;
        this.score = score;
    }
}
