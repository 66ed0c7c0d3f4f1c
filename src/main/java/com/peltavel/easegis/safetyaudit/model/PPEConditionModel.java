/*
 * Holds one PPE condition record as fifteen plain String fields, with a constructor that fills
 * them all and one getter and one setter per field. No value is checked, converted or defaulted,
 * so each field keeps exactly what the caller passed, null included. Three REASON_ fields sit
 * beside IS_ fields, but nothing in the class links a reason to its flag.
 */
package com.peltavel.easegis.safetyaudit.model;

/**
 * Unlike FragmentModel, this class does not implement Serializable, so instances cannot pass
 * through Java serialization or go into a Bundle as a Serializable.
 */
public class PPEConditionModel
{
        /**
         * The fields have no access modifier, so classes in this package can read and write them
         * directly without going through the setters.
         */
        String SAFETY_SHOES_STATUS;
        String SAFETY_GLOVES_STATUS;
        String FIRST_AID_POUCH_STATUS;
        String SAFETY_GOGGLE_STATUS;
        String SAFETY_HARD_HELMET_STATUS;
        String LT_ARC_FLASH_SUIT;
        String BARRICADING;
        String FLUROSCENT_JACKET;
        String HANDWAND_XENONBLINKERS;
        String IS_WORKING_BEYOND_SCOPE;
    /**
     * The last six fields form IS_ and REASON_ pairs, and each is stored on its own, so a reason
     * may be set while its flag is null, or the reverse.
     */
    String REASON_NOT_WORKING_BEYOND_SCOPE;
    String IS_SAFETY_NONCOMPLIANCE_OBSERVED;
    String REASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED;

    String IS_STENCILING_STATUS;
    String REASON_STENCILING_STATUS;

    /**
     * All fifteen parameters are Strings, so the compiler cannot catch two arguments passed in the
     * wrong order; callers must follow this order field for field.
     */
    public PPEConditionModel(String SAFETY_SHOES_STATUS, String SAFETY_GLOVES_STATUS, String FIRST_AID_POUCH_STATUS, String SAFETY_GOGGLE_STATUS, String SAFETY_HARD_HELMET_STATUS, String LT_ARC_FLASH_SUIT, String BARRICADING, String FLUROSCENT_JACKET, String HANDWAND_XENONBLINKERS, String IS_WORKING_BEYOND_SCOPE, String REASON_NOT_WORKING_BEYOND_SCOPE, String IS_SAFETY_NONCOMPLIANCE_OBSERVED, String REASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED, String IS_STENCILING_STATUS, String REASON_STENCILING_STATUS) {
        this.SAFETY_SHOES_STATUS = SAFETY_SHOES_STATUS;
        this.SAFETY_GLOVES_STATUS = SAFETY_GLOVES_STATUS;
        this.FIRST_AID_POUCH_STATUS = FIRST_AID_POUCH_STATUS;
        this.SAFETY_GOGGLE_STATUS = SAFETY_GOGGLE_STATUS;
        this.SAFETY_HARD_HELMET_STATUS = SAFETY_HARD_HELMET_STATUS;
        this.LT_ARC_FLASH_SUIT = LT_ARC_FLASH_SUIT;
        this.BARRICADING = BARRICADING;
        this.FLUROSCENT_JACKET = FLUROSCENT_JACKET;
        this.HANDWAND_XENONBLINKERS = HANDWAND_XENONBLINKERS;
        this.IS_WORKING_BEYOND_SCOPE = IS_WORKING_BEYOND_SCOPE;
        this.REASON_NOT_WORKING_BEYOND_SCOPE = REASON_NOT_WORKING_BEYOND_SCOPE;
        this.IS_SAFETY_NONCOMPLIANCE_OBSERVED = IS_SAFETY_NONCOMPLIANCE_OBSERVED;
        this.REASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED = REASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED;
        this.IS_STENCILING_STATUS = IS_STENCILING_STATUS;
        this.REASON_STENCILING_STATUS = REASON_STENCILING_STATUS;
    }

    /**
     * Returns the stored value unchanged, which is null if the constructor or the setter was given
     * null.
     */
    public String getSAFETY_SHOES_STATUS() {
        return SAFETY_SHOES_STATUS;
    }

    /**
     * Overwrites the value with no check; like every setter here, passing null clears the field.
     */
    public void setSAFETY_SHOES_STATUS(String SAFETY_SHOES_STATUS) {
        this.SAFETY_SHOES_STATUS = SAFETY_SHOES_STATUS;
    }

    public String getSAFETY_GLOVES_STATUS() {
        return SAFETY_GLOVES_STATUS;
    }

    public void setSAFETY_GLOVES_STATUS(String SAFETY_GLOVES_STATUS) {
        this.SAFETY_GLOVES_STATUS = SAFETY_GLOVES_STATUS;
    }

    public String getFIRST_AID_POUCH_STATUS() {
        return FIRST_AID_POUCH_STATUS;
    }

    public void setFIRST_AID_POUCH_STATUS(String FIRST_AID_POUCH_STATUS) {
        this.FIRST_AID_POUCH_STATUS = FIRST_AID_POUCH_STATUS;
    }

    public String getSAFETY_GOGGLE_STATUS() {
        return SAFETY_GOGGLE_STATUS;
    }

    public void setSAFETY_GOGGLE_STATUS(String SAFETY_GOGGLE_STATUS) {
        this.SAFETY_GOGGLE_STATUS = SAFETY_GOGGLE_STATUS;
    }

    public String getSAFETY_HARD_HELMET_STATUS() {
        return SAFETY_HARD_HELMET_STATUS;
    }

    public void setSAFETY_HARD_HELMET_STATUS(String SAFETY_HARD_HELMET_STATUS) {
        this.SAFETY_HARD_HELMET_STATUS = SAFETY_HARD_HELMET_STATUS;
    }

    public String getLT_ARC_FLASH_SUIT() {
        return LT_ARC_FLASH_SUIT;
    }

    public void setLT_ARC_FLASH_SUIT(String LT_ARC_FLASH_SUIT) {
        this.LT_ARC_FLASH_SUIT = LT_ARC_FLASH_SUIT;
    }

    public String getBARRICADING() {
        return BARRICADING;
    }

    public void setBARRICADING(String BARRICADING) {
        this.BARRICADING = BARRICADING;
    }

    public String getFLUROSCENT_JACKET() {
        return FLUROSCENT_JACKET;
    }

    public void setFLUROSCENT_JACKET(String FLUROSCENT_JACKET) {
        this.FLUROSCENT_JACKET = FLUROSCENT_JACKET;
    }

    public String getHANDWAND_XENONBLINKERS() {
        return HANDWAND_XENONBLINKERS;
    }

    public void setHANDWAND_XENONBLINKERS(String HANDWAND_XENONBLINKERS) {
        this.HANDWAND_XENONBLINKERS = HANDWAND_XENONBLINKERS;
    }

    public String getIS_WORKING_BEYOND_SCOPE() {
        return IS_WORKING_BEYOND_SCOPE;
    }

    public void setIS_WORKING_BEYOND_SCOPE(String IS_WORKING_BEYOND_SCOPE) {
        this.IS_WORKING_BEYOND_SCOPE = IS_WORKING_BEYOND_SCOPE;
    }

    /**
     * Read independently of getIS_WORKING_BEYOND_SCOPE; the caller decides whether the reason
     * applies.
     */
    public String getREASON_NOT_WORKING_BEYOND_SCOPE() {
        return REASON_NOT_WORKING_BEYOND_SCOPE;
    }

    public void setREASON_NOT_WORKING_BEYOND_SCOPE(String REASON_NOT_WORKING_BEYOND_SCOPE) {
        this.REASON_NOT_WORKING_BEYOND_SCOPE = REASON_NOT_WORKING_BEYOND_SCOPE;
    }

    /**
     * Read separately from REASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED, and the class does not check
     * that the two agree.
     */
    public String getIS_SAFETY_NONCOMPLIANCE_OBSERVED() {
        return IS_SAFETY_NONCOMPLIANCE_OBSERVED;
    }

    public void setIS_SAFETY_NONCOMPLIANCE_OBSERVED(String IS_SAFETY_NONCOMPLIANCE_OBSERVED) {
        this.IS_SAFETY_NONCOMPLIANCE_OBSERVED = IS_SAFETY_NONCOMPLIANCE_OBSERVED;
    }

    public String getREASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED() {
        return REASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED;
    }

    public void setREASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED(String REASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED) {
        this.REASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED = REASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED;
    }

    public String getIS_STENCILING_STATUS() {
        return IS_STENCILING_STATUS;
    }

    public void setIS_STENCILING_STATUS(String IS_STENCILING_STATUS) {
        this.IS_STENCILING_STATUS = IS_STENCILING_STATUS;
    }

    public String getREASON_STENCILING_STATUS() {
        return REASON_STENCILING_STATUS;
    }

    /**
     * No setter depends on another, so after construction any of the fifteen fields can be
     * replaced one at a time, in any order.
     */
    public void setREASON_STENCILING_STATUS(String REASON_STENCILING_STATUS) {
        this.REASON_STENCILING_STATUS = REASON_STENCILING_STATUS;
    }
}
