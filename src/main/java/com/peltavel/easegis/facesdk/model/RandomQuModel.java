/*
 * Mutable holder for one question, with its text, whether it has been asked, a status flag and an
 * integer key, all set through the constructor.
 */
package com.peltavel.easegis.facesdk.model;

public class RandomQuModel {

    private int identityKey = 0;

    private String randomQuestion;

    private boolean isQuAsked = false;

    private boolean quStatus = false;

    public RandomQuModel(String randomQuestion, boolean isQuAsked, boolean quStatus,int identityKey) {
        this.randomQuestion = randomQuestion;
        this.isQuAsked = isQuAsked;
        this.quStatus = quStatus;
        this.identityKey = identityKey;
    }

    public String getRandomQuestion() {
        return randomQuestion;
    }

    public void setRandomQuestion(String randomQuestion) {
        this.randomQuestion = randomQuestion;
    }

    public boolean isQuAsked() {
        return isQuAsked;
    }

    public void setQuAsked(boolean quAsked) {
        isQuAsked = quAsked;
    }

    public boolean isQuStatus() {
        return quStatus;
    }

    public void setQuStatus(boolean quStatus) {
        this.quStatus = quStatus;
    }

    public int getIdentityKey() {
        return identityKey;
    }

    /**
     * This overload of setQuStatus takes an int and writes identityKey, not quStatus, while the
     * boolean overload writes the status.
     */
    public void setQuStatus(int identityKey) {
        this.identityKey = identityKey;
    }

}
