package com.peltavel.easegis.inc_recovery_wap.opticalreading;

/**
 * Enum class for the type of the reading
 */

public enum ReadingDataType   {

    /**
     * Reading type for the current reading
     */
    CurrentReading,

    /**
     * Reading type for the last six readings
     */

    LastSixReading,
}
