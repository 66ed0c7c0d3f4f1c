/*
 * Turns a fixed-width meter record into a ManualMeter and checks a newly entered reading against
 * it. getMeterObject slices the record by character position. validateReading compares the current
 * reading with the stored previous reading, average consumption and meter digit count. It calls
 * calculateCMC to scale the usage since the previous reading date to a 30-day figure. Values
 * travel between the methods as strings on the ManualMeter and are parsed as integers when needed.
 */
package com.peltavel.easegis.mtd.utils;

import com.peltavel.easegis.mtd.model.ManualMeter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class MeterUtils {

    /**
     * Expects a record of at least 319 characters and stores each field exactly as sliced, without
     * trimming, so any padding stays in the values. A short or null record fails with
     * IllegalArgumentException wrapping the original exception. mruNo is taken from the argument,
     * not from the record.
     */
    public static ManualMeter getMeterObject (String meterData, String mruNo) {

        ManualMeter manualMeter = new ManualMeter();

        try {
            // Offsets are end-exclusive and each field starts where the previous one ended:
            // accountNo is characters 0 to 8, bookNo 9 to 11, and so on.
            String accountNo = meterData.substring(0, 9);
            String bookNo = meterData.substring(9, 12);
            String cycle = meterData.substring(12, 14);
            String serial = meterData.substring(14, 17);
            String name = meterData.substring(17, 57);
            String addressOne = meterData.substring(57, 97);
            String addressTwo = meterData.substring(97, 137);
            String addressThree = meterData.substring(137, 177);
            String direction = meterData.substring(177, 209);
            String conType = meterData.substring(209, 210);
            String prevDate= meterData.substring(210, 218);
            String meterCount = meterData.substring(218, 219);
            String avgCons = meterData.substring(219, 225);
            String meterStatus1 = meterData.substring(225, 227);
            String mtrNo = meterData.substring(227, 237);
            String column = meterData.substring(237, 239);
            String row = meterData.substring(239, 241);
            String prevRdg = meterData.substring(241, 249);
            String mfn1 = meterData.substring(249, 252);
            String mfd1 = meterData.substring(252, 254);
            String msgToMr = meterData.substring(254, 284);
            String cityCode1 = meterData.substring(284, 285);
            String cityCode2 = meterData.substring(285, 286);
            String mruCode = meterData.substring(286, 288);
            String mroCode = meterData.substring(288, 308);
            String mtrMk = meterData.substring(308, 309);
            String mtrRo = meterData.substring(309, 310);
            String meterStatus = meterData.substring(310, 311);
            String fileDate = meterData.substring(311, 319);

            // Setters run only after every substring has succeeded. A short record throws before
            // this point and the exception is passed on to the caller.
            manualMeter.setMRUNO(mruNo);
            manualMeter.setACCT_NO(accountNo);
            manualMeter.setBKNO(bookNo);
            manualMeter.setCYNO(cycle);
            manualMeter.setSERNO(serial);
            manualMeter.setNAME(name);
            manualMeter.setADD1(addressOne);
            manualMeter.setADD2(addressTwo);
            manualMeter.setADD3(addressThree);
            manualMeter.setDIRECTION(direction);
            manualMeter.setCON_TY(conType);
            manualMeter.setPR_DT(prevDate);
            manualMeter.setMTR_COUNT(meterCount);
            manualMeter.setAVG_CONS(avgCons);
            manualMeter.setMTR_STAT_1(meterStatus1);
            manualMeter.setMTRNO(mtrNo);
            manualMeter.setCOLUMN(column);
            manualMeter.setROW(row);
            manualMeter.setPR_RDG(prevRdg);
            manualMeter.setMFN1(mfn1);
            manualMeter.setMFD1(mfd1);
            manualMeter.setMSG_TO_MR(msgToMr);
            manualMeter.setCITY_CODE1(cityCode1);
            manualMeter.setCITY_CODE2(cityCode2);
            manualMeter.setMRU_CODE(mruCode);
            manualMeter.setMRO_CODE(mroCode);
            manualMeter.setMTR_MK(mtrMk);
            manualMeter.setMTR_RO(mtrRo);
            manualMeter.setFILE_DATE(fileDate);


        } catch (Exception ex) {
            throw new IllegalArgumentException("Invalid meter record", ex);
        }

        return manualMeter;
    }

    /**
     *
     * 00 : OK
     * 02 : Too many digit
     * 03 : Previous reading greater than current reading
     * 06 : Equal Prv & Current Readings
     * H1 - H9 : High consumption compared to the average
     * L4 - L9 : Low consumption compared to the average
     */
    public static String validateReading (ManualMeter manualMeter, String currentReading) {

        // Branches are tried in order and the first match wins: lower or equal readings, then the
        // high checks, then the low checks, then digit count, so 02 is only returned when no
        // consumption code applies. A field or reading that is not an integer throws
        // NumberFormatException to the caller.
        String readingCode = "00";

        // Readings are compared as integers, so leading zeros in either string don't matter.
        if (Integer.parseInt(currentReading) < Integer.parseInt(manualMeter.getPR_RDG())) {
            readingCode = "03";
        } else if (Integer.parseInt(currentReading) == Integer.parseInt(manualMeter.getPR_RDG())) {
            readingCode = "06";
        } else if ((Integer.parseInt(manualMeter.getAVG_CONS()) < 1) && (calculateCMC(manualMeter, currentReading) > 100)) {
            readingCode = "H1";
        } else if ((Integer.parseInt(manualMeter.getAVG_CONS()) > 0 && Integer.parseInt(manualMeter.getAVG_CONS()) < 31) && (calculateCMC(manualMeter, currentReading) > 100)) {
            readingCode = "H2";
        } else if ((Integer.parseInt(manualMeter.getAVG_CONS()) > 30 && Integer.parseInt(manualMeter.getAVG_CONS()) < 101) && (calculateCMC(manualMeter, currentReading) > 250)) {
            readingCode = "H3";
        } else if ((Integer.parseInt(manualMeter.getAVG_CONS()) > 100 && Integer.parseInt(manualMeter.getAVG_CONS()) < 201) && (calculateCMC(manualMeter, currentReading) > (int) (Integer.parseInt(manualMeter.getAVG_CONS()) * 2.5))) {
            readingCode = "H4";
        } else if ((Integer.parseInt(manualMeter.getAVG_CONS()) > 200 && Integer.parseInt(manualMeter.getAVG_CONS()) < 301) && (calculateCMC(manualMeter, currentReading) > (int) (Integer.parseInt(manualMeter.getAVG_CONS()) * 1.25))) {
            readingCode = "H5";
        } else if ((Integer.parseInt(manualMeter.getAVG_CONS()) > 300 && Integer.parseInt(manualMeter.getAVG_CONS()) < 751) && (calculateCMC(manualMeter, currentReading) > (int) (Integer.parseInt(manualMeter.getAVG_CONS()) * 1.25))) {
            readingCode = "H6";
        } else if ((Integer.parseInt(manualMeter.getAVG_CONS()) > 750 && Integer.parseInt(manualMeter.getAVG_CONS()) < 1501) && (calculateCMC(manualMeter, currentReading) > (int) (Integer.parseInt(manualMeter.getAVG_CONS()) * 1.25))) {
            readingCode = "H7";
        } else if ((Integer.parseInt(manualMeter.getAVG_CONS()) > 1500 && Integer.parseInt(manualMeter.getAVG_CONS()) < 3001) && (calculateCMC(manualMeter, currentReading) > (int) (Integer.parseInt(manualMeter.getAVG_CONS()) * 1.25))) {
            readingCode = "H8";
        } else if ((Integer.parseInt(manualMeter.getAVG_CONS()) > 3000) && (calculateCMC(manualMeter, currentReading) > (int) (Integer.parseInt(manualMeter.getAVG_CONS()) * 1.25))) {
            readingCode = "H9";
        } else if ((Integer.parseInt(manualMeter.getAVG_CONS()) > 100 && Integer.parseInt(manualMeter.getAVG_CONS()) < 201) && (calculateCMC(manualMeter, currentReading) < (int) (Integer.parseInt(manualMeter.getAVG_CONS()) * 0.20))) {
            readingCode = "L4";
        } else if ((Integer.parseInt(manualMeter.getAVG_CONS()) > 200 && Integer.parseInt(manualMeter.getAVG_CONS()) < 301) && (calculateCMC(manualMeter, currentReading) < (int) (Integer.parseInt(manualMeter.getAVG_CONS()) * 0.30))) {
            readingCode = "L5";
        } else if ((Integer.parseInt(manualMeter.getAVG_CONS()) > 300 && Integer.parseInt(manualMeter.getAVG_CONS()) < 751) && (calculateCMC(manualMeter, currentReading) < (int) (Integer.parseInt(manualMeter.getAVG_CONS()) * 0.40))) {
            readingCode = "L6";
        } else if ((Integer.parseInt(manualMeter.getAVG_CONS()) > 750 && Integer.parseInt(manualMeter.getAVG_CONS()) < 1501) && (calculateCMC(manualMeter, currentReading) < (int) (Integer.parseInt(manualMeter.getAVG_CONS()) * 0.50))) {
            readingCode = "L7";
        } else if ((Integer.parseInt(manualMeter.getAVG_CONS()) > 1500 && Integer.parseInt(manualMeter.getAVG_CONS()) < 3001) && (calculateCMC(manualMeter, currentReading) < (int) (Integer.parseInt(manualMeter.getAVG_CONS()) * 0.60))) {
            readingCode = "L8";
        } else if ((Integer.parseInt(manualMeter.getAVG_CONS()) > 3000) && (calculateCMC(manualMeter, currentReading) < (int) (Integer.parseInt(manualMeter.getAVG_CONS()) * 0.70))) {
            readingCode = "L9";
        } else if ((Integer.parseInt(manualMeter.getMTR_COUNT()) > 0) && (currentReading.replaceFirst("^0+(?!$)", "").length() > Integer.parseInt(manualMeter.getMTR_COUNT()))) {
            readingCode = "02";
        }

        return readingCode;
    }

    /**
     * Returns the usage since the previous reading date scaled to 30 days, or 0 when any parse or
     * the division throws.
     */
    public static int calculateCMC (ManualMeter manualMeter, String currentReading) {

        int consumption = 0;

        try {

            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy");

            // Formatting and reparsing today's date drops the time of day, so both dates fall at
            // midnight and their difference is a whole number of days.
            Date currentDate = simpleDateFormat.parse(simpleDateFormat.format(calendar.getTime()));
            Date prevRecDate = simpleDateFormat.parse(manualMeter.getPR_DT());

            long ts = currentDate.getTime();
            long days = prevRecDate.getTime() / (1000 * 60 * 60 * 24);

            // Rounding absorbs the one-hour shift when a daylight saving change falls between the
            // two dates.
            long numberOfDays = Math.round((currentDate.getTime() - prevRecDate.getTime()) / (double) TimeUnit.DAYS.toMillis(1));


            // Integer arithmetic truncates: readings 1000 then 1150 over 15 days give 150 * 30 /
            // 15 = 300. If both dates are the same day, numberOfDays is 0, the division throws
            // ArithmeticException and the method returns 0.
            consumption = (int) ((Integer.parseInt(currentReading) - Integer.parseInt(manualMeter.getPR_RDG())) * 30 / numberOfDays);

        } catch (Exception ex) {

        }

        // A reading below the previous one gives a negative value, but validateReading picks 03
        // before it ever calls this method in that case.
        return consumption;
    }
}
