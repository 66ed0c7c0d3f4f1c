/*
 * Holds the values of one raid submission as static strings that any code in the process can read
 * or overwrite through paired static getters and setters. Because every field is static, there is
 * only one copy of the data. A setter call replaces the value that all later readers see, and
 * nothing here resets the fields between submissions, so values left from an earlier submission
 * stay until something assigns them again. Each field starts as an empty string and is stored
 * exactly as given, with no parsing or checks. The fields are also public, so callers can skip the
 * accessors and assign them directly with the same effect.
 */
package com.peltavel.easegis.vigilance.activity.model;

/**
 * The class declares only static members, so any instance created through the implicit constructor
 * shares the same fields, and reading through an instance gives the same values as reading through
 * the class name.
 */
public class CModelMassRaidSubmit
{
    /**
     * The last five names on this line recur with MeterCabin and Cable suffixes on the next two
     * lines, which gives three parallel groups of theft data. The sub-log id and type fields exist
     * only for the pillar group.
     */
    public static String m_strSubLogIdPillar = ""; public static String m_strTypeOfPillar = ""; public static String m_strPayrollNoTimestampIdPillar = ""; public static String m_strLogNoPillar = ""; public static String m_strTheftPointPillar = ""; public static String m_strDirectSupplyAmpLoadPillar = ""; public static String m_strKgOfWireRemovedPillar = "";
    public static String m_strPayrollNoTimestampIdMeterCabin = ""; public static String m_strLogNoMeterCabin = ""; public static String m_strTheftPointMeterCabin = ""; public static String m_strDirectSupplyAmpLoadMeterCabin = ""; public static String m_strKgOfWireRemovedMeterCabin = "";
    public static String m_strPayrollNoTimestampIdCable = ""; public static String m_strLogNoCable = ""; public static String m_strTheftPointCable = ""; public static String m_strDirectSupplyAmpLoadCable = ""; public static String m_strKgOfWireRemovedCable = "";

    /**
     * These pillar details carry no per-group suffix, so each holds a single value beside the
     * three groups above.
     */
    public static String m_strPillarNo = "";
    public static String m_strSubstationName = "";
    public static String m_strPillarNos = "";
    public static String m_strAddPillarNo = "";
    public static String m_strPillarLock = "";
    public static String m_strPillarDoor = "";

    /**
     * Loads, amounts and the FIR flag are kept as strings like everything else. No number or
     * boolean is produced here, so a caller doing arithmetic must parse the text itself and decide
     * how to treat the initial empty string.
     */
    public static String m_strMeterNo = "";
    public static String m_strTheftFrom = "";
    public static String m_strLoadInAmp = "";
    public static String m_strSection = "";
    public static String m_strFIRDone = "";
    public static String m_strLoadInKW = "";
    public static String m_strAssessmentAmount = "";
    public static String m_strClusterType = "";

    /**
     * This is a single value kept apart from the three suffixed theft-point fields, and no code
     * here copies between them.
     */
    public static String m_strSyncTheftPoint = "";

    /**
     * Only the cable group has an asset-name field.
     */
    public static String m_strAssetNameCable = "";

    /**
     * Every getter returns the current shared value. That value is "" until a setter or a direct
     * assignment changes it, and it is null if null was passed to the setter.
     */
    public static String getM_strSubLogIdPillar()
    {
        return m_strSubLogIdPillar;
    }

    /**
     * The parameter has the same name as the static field, so the assignment names the field
     * through the class. An unqualified left side would assign the parameter to itself and leave
     * the field unchanged. Every setter below follows this pattern.
     */
    public static void setM_strSubLogIdPillar(String m_strSubLogIdPillar)
    {
        CModelMassRaidSubmit.m_strSubLogIdPillar = m_strSubLogIdPillar;
    }

    public static String getM_strTypeOfPillar()
    {
        return m_strTypeOfPillar;
    }

    public static void setM_strTypeOfPillar(String m_strTypeOfPillar)
    {
        CModelMassRaidSubmit.m_strTypeOfPillar = m_strTypeOfPillar;
    }

    public static String getM_strLogNoPillar()
    {
        return m_strLogNoPillar;
    }

    public static void setM_strLogNoPillar(String m_strLogNoPillar)
    {
        CModelMassRaidSubmit.m_strLogNoPillar = m_strLogNoPillar;
    }

    public static String getM_strTheftPointPillar()
    {
        return m_strTheftPointPillar;
    }

    public static void setM_strTheftPointPillar(String m_strTheftPointPillar)
    {
        CModelMassRaidSubmit.m_strTheftPointPillar = m_strTheftPointPillar;
    }

    public static String getM_strDirectSupplyAmpLoadPillar()
    {
        return m_strDirectSupplyAmpLoadPillar;
    }

    public static void setM_strDirectSupplyAmpLoadPillar(String m_strDirectSupplyAmpLoadPillar)
    {
        CModelMassRaidSubmit.m_strDirectSupplyAmpLoadPillar = m_strDirectSupplyAmpLoadPillar;
    }

    public static String getM_strKgOfWireRemovedPillar()
    {
        return m_strKgOfWireRemovedPillar;
    }

    public static void setM_strKgOfWireRemovedPillar(String m_strKgOfWireRemovedPillar)
    {
        CModelMassRaidSubmit.m_strKgOfWireRemovedPillar = m_strKgOfWireRemovedPillar;
    }

    public static String getM_strLogNoMeterCabin()
    {
        return m_strLogNoMeterCabin;
    }

    public static void setM_strLogNoMeterCabin(String m_strLogNoMeterCabin)
    {
        CModelMassRaidSubmit.m_strLogNoMeterCabin = m_strLogNoMeterCabin;
    }

    public static String getM_strTheftPointMeterCabin()
    {
        return m_strTheftPointMeterCabin;
    }

    public static void setM_strTheftPointMeterCabin(String m_strTheftPointMeterCabin)
    {
        CModelMassRaidSubmit.m_strTheftPointMeterCabin = m_strTheftPointMeterCabin;
    }

    public static String getM_strDirectSupplyAmpLoadMeterCabin()
    {
        return m_strDirectSupplyAmpLoadMeterCabin;
    }

    public static void setM_strDirectSupplyAmpLoadMeterCabin(String m_strDirectSupplyAmpLoadMeterCabin)
    {
        CModelMassRaidSubmit.m_strDirectSupplyAmpLoadMeterCabin = m_strDirectSupplyAmpLoadMeterCabin;
    }

    public static String getM_strKgOfWireRemovedMeterCabin()
    {
        return m_strKgOfWireRemovedMeterCabin;
    }

    public static void setM_strKgOfWireRemovedMeterCabin(String m_strKgOfWireRemovedMeterCabin)
    {
        CModelMassRaidSubmit.m_strKgOfWireRemovedMeterCabin = m_strKgOfWireRemovedMeterCabin;
    }

    public static String getM_strLogNoCable()
    {
        return m_strLogNoCable;
    }

    public static void setM_strLogNoCable(String m_strLogNoCable)
    {
        CModelMassRaidSubmit.m_strLogNoCable = m_strLogNoCable;
    }

    public static String getM_strTheftPointCable()
    {
        return m_strTheftPointCable;
    }

    public static void setM_strTheftPointCable(String m_strTheftPointCable)
    {
        CModelMassRaidSubmit.m_strTheftPointCable = m_strTheftPointCable;
    }

    public static String getM_strDirectSupplyAmpLoadCable()
    {
        return m_strDirectSupplyAmpLoadCable;
    }

    public static void setM_strDirectSupplyAmpLoadCable(String m_strDirectSupplyAmpLoadCable)
    {
        CModelMassRaidSubmit.m_strDirectSupplyAmpLoadCable = m_strDirectSupplyAmpLoadCable;
    }

    public static String getM_strKgOfWireRemovedCable()
    {
        return m_strKgOfWireRemovedCable;
    }

    public static void setM_strKgOfWireRemovedCable(String m_strKgOfWireRemovedCable)
    {
        CModelMassRaidSubmit.m_strKgOfWireRemovedCable = m_strKgOfWireRemovedCable;
    }

    public static String getM_strPillarNo()
    {
        return m_strPillarNo;
    }

    public static void setM_strPillarNo(String m_strPillarNo)
    {
        CModelMassRaidSubmit.m_strPillarNo = m_strPillarNo;
    }

    public static String getM_strSubstationName()
    {
        return m_strSubstationName;
    }

    public static void setM_strSubstationName(String m_strSubstationName)
    {
        CModelMassRaidSubmit.m_strSubstationName = m_strSubstationName;
    }

    public static String getM_strPillarNos()
    {
        return m_strPillarNos;
    }

    public static void setM_strPillarNos(String m_strPillarNos)
    {
        CModelMassRaidSubmit.m_strPillarNos = m_strPillarNos;
    }

    public static String getM_strAddPillarNo()
    {
        return m_strAddPillarNo;
    }

    public static void setM_strAddPillarNo(String m_strAddPillarNo)
    {
        CModelMassRaidSubmit.m_strAddPillarNo = m_strAddPillarNo;
    }

    public static String getM_strPillarLock()
    {
        return m_strPillarLock;
    }

    public static void setM_strPillarLock(String m_strPillarLock)
    {
        CModelMassRaidSubmit.m_strPillarLock = m_strPillarLock;
    }

    public static String getM_strPillarDoor()
    {
        return m_strPillarDoor;
    }

    public static void setM_strPillarDoor(String m_strPillarDoor)
    {
        CModelMassRaidSubmit.m_strPillarDoor = m_strPillarDoor;
    }

    public static String getM_strMeterNo()
    {
        return m_strMeterNo;
    }

    public static void setM_strMeterNo(String m_strMeterNo)
    {
        CModelMassRaidSubmit.m_strMeterNo = m_strMeterNo;
    }

    public static String getM_strTheftFrom()
    {
        return m_strTheftFrom;
    }

    public static void setM_strTheftFrom(String m_strTheftFrom)
    {
        CModelMassRaidSubmit.m_strTheftFrom = m_strTheftFrom;
    }

    public static String getM_strLoadInAmp()
    {
        return m_strLoadInAmp;
    }

    public static void setM_strLoadInAmp(String m_strLoadInAmp)
    {
        CModelMassRaidSubmit.m_strLoadInAmp = m_strLoadInAmp;
    }

    public static String getM_strSection()
    {
        return m_strSection;
    }

    public static void setM_strSection(String m_strSection)
    {
        CModelMassRaidSubmit.m_strSection = m_strSection;
    }

    public static String getM_strFIRDone()
    {
        return m_strFIRDone;
    }

    public static void setM_strFIRDone(String m_strFIRDone)
    {
        CModelMassRaidSubmit.m_strFIRDone = m_strFIRDone;
    }

    public static String getM_strLoadInKW()
    {
        return m_strLoadInKW;
    }

    public static void setM_strLoadInKW(String m_strLoadInKW)
    {
        CModelMassRaidSubmit.m_strLoadInKW = m_strLoadInKW;
    }

    public static String getM_strAssessmentAmount()
    {
        return m_strAssessmentAmount;
    }

    public static void setM_strAssessmentAmount(String m_strAssessmentAmount)
    {
        CModelMassRaidSubmit.m_strAssessmentAmount = m_strAssessmentAmount;
    }

    public static String getM_strClusterType()
    {
        return m_strClusterType;
    }

    public static void setM_strClusterType(String m_strClusterType)
    {
        CModelMassRaidSubmit.m_strClusterType = m_strClusterType;
    }

    public static String getM_strSyncTheftPoint()
    {
        return m_strSyncTheftPoint;
    }

    public static void setM_strSyncTheftPoint(String m_strSyncTheftPoint)
    {
        CModelMassRaidSubmit.m_strSyncTheftPoint = m_strSyncTheftPoint;
    }

    public static String getM_strPayrollNoTimestampIdPillar()
    {
        return m_strPayrollNoTimestampIdPillar;
    }

    public static void setM_strPayrollNoTimestampIdPillar(String m_strPayrollNoTimestampIdPillar)
    {
        CModelMassRaidSubmit.m_strPayrollNoTimestampIdPillar = m_strPayrollNoTimestampIdPillar;
    }

    public static String getM_strPayrollNoTimestampIdMeterCabin()
    {
        return m_strPayrollNoTimestampIdMeterCabin;
    }

    public static void setM_strPayrollNoTimestampIdMeterCabin(String m_strPayrollNoTimestampIdMeterCabin)
    {
        CModelMassRaidSubmit.m_strPayrollNoTimestampIdMeterCabin = m_strPayrollNoTimestampIdMeterCabin;
    }

    public static String getM_strPayrollNoTimestampIdCable()
    {
        return m_strPayrollNoTimestampIdCable;
    }

    public static void setM_strPayrollNoTimestampIdCable(String m_strPayrollNoTimestampIdCable)
    {
        CModelMassRaidSubmit.m_strPayrollNoTimestampIdCable = m_strPayrollNoTimestampIdCable;
    }

    public static String getM_strAssetNameCable()
    {
        return m_strAssetNameCable;
    }

    public static void setM_strAssetNameCable(String m_strAssetNameCable)
    {
        CModelMassRaidSubmit.m_strAssetNameCable = m_strAssetNameCable;
    }
}
