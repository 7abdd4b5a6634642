/*
 * Describes one cancel reason choice: a key, a CancelReasonModel under english, the categories and
 * integer states where it applies, two int values performDDDCheck and performUIValidation, and an
 * isSelected flag. Unlike most classes here it does not implement Serializable.
 */
package com.lorvinor.oladriver.communication.response;

import com.lorvinor.oladriver.communication.request.CancelReasonModel;

import java.util.ArrayList;

public class CancelObject {

    private ArrayList<String> eligibleCategories;
    private CancelReasonModel english;
    /**
     * isSelected defaults to false; its accessors are isSelected and setSelected, the JavaBean
     * form for booleans.
     */
    private boolean isSelected;
    private String key;
    /**
     * These are ints, not booleans, so any zero versus nonzero reading is left to callers; both
     * default to 0.
     */
    private int performDDDCheck;
    private int performUIValidation;
    private ArrayList<Integer> possibleStates;

    public ArrayList<String> getEligibleCategories() {
        return eligibleCategories;
    }

    public CancelReasonModel getEnglish() {
        return english;
    }

    public String getKey() {
        return key;
    }

    public int getPerformDDDCheck() {
        return performDDDCheck;
    }

    public int getPerformUIValidation() {
        return performUIValidation;
    }

    public ArrayList<Integer> getPossibleStates() {
        return possibleStates;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setEligibleCategories(ArrayList<String> eligibleCategories) {
        this.eligibleCategories = eligibleCategories;
    }

    public void setEnglish(CancelReasonModel english) {
        this.english = english;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPerformDDDCheck(int performDDDCheck) {
        this.performDDDCheck = performDDDCheck;
    }

    public void setPerformUIValidation(int performUIValidation) {
        this.performUIValidation = performUIValidation;
    }

    public void setPossibleStates(ArrayList<Integer> possibleStates) {
        this.possibleStates = possibleStates;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Lists key, english, performUIValidation, possibleStates and performDDDCheck in that order.
     */
    @Override
    public String toString() {
        return "CancelObject{" +
                "key='" + key + '\'' +
                ", english=" + english +
                ", performUIValidation=" + performUIValidation +
                ", possibleStates=" + possibleStates +
                ", performDDDCheck=" + performDDDCheck +
                '}';
    }
}
