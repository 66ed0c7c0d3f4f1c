/*
 * Parses fixed-width meter records into ManualMeter objects and classifies a newly entered reading
 * against the record's previous reading. getMeterObject slices a record of at least 319 characters
 * at fixed offsets. validateReading then compares the current reading with that record's previous
 * reading, average consumption and meter digit count, using calculateCMC to project consumption
 * onto a 30-day period. All values travel as strings and are parsed to int only when compared, so
 * numeric fields must hold digits only.
 */
package com.peltavel.easegis.meterreading.utils;

import com.peltavel.easegis.meterreading.model.ManualMeter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class MeterUtils {

    /**
     * Fields are cut at fixed end-exclusive offsets and are not trimmed, so padding spaces stay in
     * the values; mru_name is stored as given rather than taken from the record. Every substring
     * call runs before any setter. A token shorter than 319 characters, or a null token, therefore
     * throws before any setter runs; the exception is swallowed and the ManualMeter is returned
     * with none of the setters applied.
     */
    public static ManualMeter getMeterObject(String token,String mru_name){

        ManualMeter meter = new ManualMeter();

        try {

            String strACCT_NO = token.substring(0, 9);
            String strBKNO = token.substring(9, 12);
            String strCYNO = token.substring(12, 14);
            String strSERNO = token.substring(14, 17);
            String strNAME = token.substring(17, 57);
            String strADD1 = token.substring(57, 97);
            String strADD2 = token.substring(97, 137);
            String strADD3 = token.substring(137, 177);
            String strDIRECTION = token.substring(177, 209);
            String strCON_TY = token.substring(209, 210);
            String strPR_DT = token.substring(210, 218);
            String strMTR_COUNT = token.substring(218, 219);
            String strAVG_CONS = token.substring(219, 225);
            String strMTR_STAT_1 = token.substring(225, 227);
            String strMTRNO = token.substring(227, 237);
            String strCOLUMN = token.substring(237, 239);
            String strROW = token.substring(239, 241);
            String strPR_RDG = token.substring(241, 249);
            String strMFN1 = token.substring(249, 252);
            String strMFD1 = token.substring(252, 254);
            String strMSG_TO_MR = token.substring(254, 284);
            String strCITY_CODE1 = token.substring(284, 285);
            String strCITY_CODE2 = token.substring(285, 286);
            String strMRU_CODE = token.substring(286, 288);
            String strMRO_CODE = token.substring(288, 308);
            String strMTR_MK = token.substring(308, 309);
            String strMTR_RO = token.substring(309, 310);
            String strCLASS = token.substring(310, 311);
            String strFILE_DATE = token.substring(311, 319);

            meter.setMRUNO(mru_name);
            meter.setACCT_NO(strACCT_NO);
            meter.setBKNO(strBKNO);
            meter.setCYNO(strCYNO);
            meter.setSERNO(strSERNO);
            meter.setNAME(strNAME);
            meter.setADD1(strADD1);
            meter.setADD2(strADD2);
            meter.setADD3(strADD3);
            meter.setDIRECTION(strDIRECTION);
            meter.setCON_TY(strCON_TY);
            meter.setPR_DT(strPR_DT);
            meter.setMTR_COUNT(strMTR_COUNT);
            meter.setAVG_CONS(strAVG_CONS);
            meter.setMTR_STAT_1(strMTR_STAT_1);
            meter.setMTRNO(strMTRNO);
            meter.setCOLUMN(strCOLUMN);
            meter.setROW(strROW);
            meter.setPR_RDG(strPR_RDG);
            meter.setMFN1(strMFN1);
            meter.setMFD1(strMFD1);
            meter.setMSG_TO_MR(strMSG_TO_MR);
            meter.setCITY_CODE1(strCITY_CODE1);
            meter.setCITY_CODE2(strCITY_CODE2);
            meter.setMRU_CODE(strMRU_CODE);
            meter.setMRO_CODE(strMRO_CODE);
            meter.setMTR_MK(strMTR_MK);
            meter.setMTR_RO(strMTR_RO);
            meter.setFILE_DATE(strFILE_DATE);

        }catch (Exception ex){
            ex.toString();
        }


        return meter;

    }

    /**
     * Returns the first matching code in a fixed order. "03" means the current reading is below
     * the previous one and "06" that they are equal. The H codes mean a projected 30-day
     * consumption above a band ceiling, the L codes one below a band floor, and "02" a reading
     * with more digits than MTR_COUNT; otherwise "00". Integer.parseInt runs without trimming or
     * catching, so a non-numeric or space-padded cRs, PR_RDG, AVG_CONS or MTR_COUNT throws
     * NumberFormatException to the caller.
     */
    public static String validateReading(ManualMeter meter, String cRs) {

        if (Integer.parseInt(cRs) < Integer.parseInt(meter.getPR_RDG())) {
            return "03";
        }
        if (Integer.parseInt(cRs) == Integer.parseInt(meter.getPR_RDG())) {
            return "06";
        }
        // Averages of 0 or below (H1) and 1-30 (H2) share a fixed ceiling of 100, and 31-100 (H3)
        // uses 250; a CMC of 0 from calculateCMC's failure path never trips these.
        if (Integer.parseInt(meter.getAVG_CONS()) < 1 && calculateCMC(meter, cRs) > 100) {
            return "H1";
        }
        if (Integer.parseInt(meter.getAVG_CONS()) > 0 && Integer.parseInt(meter.getAVG_CONS()) < 31 && calculateCMC(meter, cRs) > 100) {
            return "H2";
        }
        if (Integer.parseInt(meter.getAVG_CONS()) > 30 && Integer.parseInt(meter.getAVG_CONS()) < 101 && calculateCMC(meter, cRs) > 250) {
            return "H3";
        }
        // From H4 on, the ceiling is a multiple of the average truncated to int. For example, an
        // average of 150 gives (int)(150*2.5)=375, so a projected 375 passes and 376 returns "H4".
        if (Integer.parseInt(meter.getAVG_CONS()) > 100 && Integer.parseInt(meter.getAVG_CONS()) < 201) {
            int AVG = (int)(Integer.parseInt(meter.getAVG_CONS()) * 2.5);
            if (calculateCMC(meter, cRs) > AVG){
                return "H4";
            }
        }
        if (Integer.parseInt(meter.getAVG_CONS()) > 200 && Integer.parseInt(meter.getAVG_CONS()) < 301) {
            int AVG = (int)(Integer.parseInt(meter.getAVG_CONS()) * 1.25);
            if (calculateCMC(meter, cRs) > AVG){
                return "H5";
            }
        }
        if (Integer.parseInt(meter.getAVG_CONS()) > 300 && Integer.parseInt(meter.getAVG_CONS()) < 751) {
            int AVG = (int)(Integer.parseInt(meter.getAVG_CONS()) * 1.25);
            if (calculateCMC(meter, cRs) > AVG){
                return "H6";
            }
        }
        if (Integer.parseInt(meter.getAVG_CONS()) > 750 && Integer.parseInt(meter.getAVG_CONS()) < 1501) {
            int AVG = (int)(Integer.parseInt(meter.getAVG_CONS()) * 1.25);
            if (calculateCMC(meter, cRs) > AVG){
                return "H7";
            }
        }
        if (Integer.parseInt(meter.getAVG_CONS()) > 1500 && Integer.parseInt(meter.getAVG_CONS()) < 3001) {
            int AVG = (int)(Integer.parseInt(meter.getAVG_CONS()) * 1.25);
            if (calculateCMC(meter, cRs) > AVG){
                return "H8";
            }
        }
        if (Integer.parseInt(meter.getAVG_CONS()) > 3000) {
            int AVG = (int)(Integer.parseInt(meter.getAVG_CONS()) * 1.25);
            if (calculateCMC(meter, cRs) > AVG){
                return "H9";
            }
        }
        // low reading message marks
        if(Integer.parseInt(meter.getAVG_CONS()) > 0 && Integer.parseInt(meter.getAVG_CONS()) > 0){

        }
        if(Integer.parseInt(meter.getAVG_CONS()) > 30 && Integer.parseInt(meter.getAVG_CONS()) > 30){

        }

        // Low bands start at an average of 101, so averages of 100 or less never produce an L
        // code. For example, an average of 400 gives (int)(400*0.40)=160, and a projected 159
        // returns "L6".
        if(Integer.parseInt(meter.getAVG_CONS())> 100 && Integer.parseInt(meter.getAVG_CONS()) < 201){
            int AVG = (int)(Integer.parseInt(meter.getAVG_CONS())*0.20);
            if(calculateCMC(meter, cRs) <AVG){
                return "L4";
            }
        }
        if(Integer.parseInt(meter.getAVG_CONS())> 200 && Integer.parseInt(meter.getAVG_CONS()) < 301){
            int AVG = (int)(Integer.parseInt(meter.getAVG_CONS())*0.30);
            if(calculateCMC(meter, cRs) <AVG){
                return "L5";
            }
        }
        if(Integer.parseInt(meter.getAVG_CONS())> 300 && Integer.parseInt(meter.getAVG_CONS()) < 751){
            int AVG = (int)(Integer.parseInt(meter.getAVG_CONS())*0.40);
            if(calculateCMC(meter, cRs) <AVG){
                return "L6";
            }
        }

        if(Integer.parseInt(meter.getAVG_CONS())> 750 && Integer.parseInt(meter.getAVG_CONS()) < 1501){
            int AVG = (int)(Integer.parseInt(meter.getAVG_CONS())*0.50);
            if(calculateCMC(meter, cRs) <AVG){
                return "L7";
            }
        }

        if(Integer.parseInt(meter.getAVG_CONS()) > 1500 && Integer.parseInt(meter.getAVG_CONS()) < 3001){
            int AVG = (int)(Integer.parseInt(meter.getAVG_CONS())*0.60);
            if(calculateCMC(meter, cRs) <AVG){
                return "L8";
            }
        }
        if(Integer.parseInt(meter.getAVG_CONS()) > 3000 ){
            int AVG = (int)(Integer.parseInt(meter.getAVG_CONS())*0.70);
            if(calculateCMC(meter, cRs) <AVG){
                return "L9";
            }

        }

        // Leading zeros are stripped before counting digits, keeping one zero when the reading is
        // all zeros. For example, cRs "0012345" with MTR_COUNT 4 becomes "12345", five digits, so
        // "02" is returned; an MTR_COUNT of 0 skips the check.
        if(Integer.parseInt(meter.getMTR_COUNT())>0){
            int mtr_count = Integer.parseInt(meter.getMTR_COUNT());
            String dss = cRs.replaceFirst("^0+(?!$)", "");
            if (dss.length() > mtr_count){
                return "02";
            }
        }
        return "00";

    }

    // CMC calculation: consumption scaled to 30 days since the previous reading
    public static int calculateCMC(ManualMeter meter, String cRs) {
        // Stays 0 when any step throws. That covers an unparsable PR_DT or reading, and a previous
        // date equal to today, where the long division by zero raises ArithmeticException.
        int CMC = 0;

        try {
            Calendar calendar = Calendar.getInstance();
            // Formatting today and parsing it back drops the time of day, so both dates sit at
            // local midnight and their difference is whole days.
            SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");

            // Get Days Difference between 2 date
            Date CurDate = dateFormat.parse(dateFormat.format(calendar.getTime()));
            Date PreDate = dateFormat.parse(meter.getPR_DT());
            long days_div =  PreDate.getTime()/(1000 * 60 * 60 * 24);

            // Rounding absorbs the hour gained or lost across a daylight-saving change.
            long differenceBetweenDates = Math.round((CurDate.getTime() - PreDate.getTime()) / (double) TimeUnit.DAYS.toMillis(1));

            int Cur_Reading = Integer.parseInt(cRs);
            int PR_Reading = Integer.parseInt(meter.getPR_RDG());
            // For example, readings of 1000 and 1040 taken 20 days apart give (40*30)/20 = 60. The
            // division truncates, and a previous date in the future makes the day count negative
            // and flips the sign.
            CMC = (int)(((Cur_Reading - PR_Reading)*30)/differenceBetweenDates);


        }
        catch (Exception e)
        {

        }
        return CMC;
    }

}
