/*
 * Holds fifty-two String values in one object, filled either by a forty-nine-argument constructor
 * or one field at a time through setters, and read back through getters. Every getter except
 * getsirDate turns a stored null into "", so callers reading through those getters never get null.
 * The fields themselves can still hold null, because neither the setters nor the constructor
 * screen their input. The fields inspectionIssueAuthorized, name and applianceDesc are not
 * constructor parameters and can only be filled through their setters. No method parses, validates
 * or relates one field to another.
 */
package com.peltavel.easegis.vigilance.activity.SIR.model;

/**
 * Field declarations sit below all the accessors. Java resolves them regardless of position, so
 * every field starts as null until assigned.
 */
public class PortablePrintModule {
    /**
     * This is the only getter without a null guard. On an instance from the no-argument
     * constructor it returns null, while getsirNumber returns "". Concatenating a null into a Java
     * string inserts the text null.
     */
    public String getsirDate() {
        return sirDate;
    }

    /**
     * Stores the date text as given. No format is imposed, and null is accepted and returned
     * unchanged by getsirDate.
     */
    public void setsirDate(String sirDate) {
        this.sirDate = sirDate;
    }

    /**
     * The substitution happens at read time: after setsirNumber(null) the field still holds null,
     * and only this method's result is "".
     */
    public String getsirNumber() {
        if (sirNumber == null) {
            return "";
        } else {
            return sirNumber;
        }
    }

    /**
     * Accepts any value including null or ""; the two are later indistinguishable through
     * getsirNumber, since both read back as "".
     */
    public void setsirNumber(String sirNumber) {
        this.sirNumber = sirNumber;
    }

    public String getaccountNumber() {
        if (accountNumber == null) {
            return "";
        } else {
            return accountNumber;
        }
    }

    public void setaccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getconsumername() {
        if (consumername == null) {
            return "";
        } else {
            return consumername;
        }
    }

    public void setconsumername(String consumername) {
        this.consumername = consumername;
    }

    /**
     * Each of the three address lines is guarded separately. With only Address1 set, for example,
     * getAddress2 and getAddress3 each return "" rather than null.
     */
    public String getAddress1() {
        if (Address1 == null) {
            return "";
        } else {
            return Address1;
        }
    }

    /**
     * The "this." is required because the parameter shares the capitalised field name; without it
     * the parameter would be assigned to itself and the field would stay unchanged.
     */
    public void setAddress1(String Address1) {
        this.Address1 = Address1;
    }

    public String getAddress2() {
        if (Address2 == null) {
            return "";
        } else {
            return Address2;
        }
    }

    public void setAddress2(String Address2) {
        this.Address2 = Address2;
    }

    public String getAddress3() {
        if (Address3 == null) {
            return "";
        } else {
            return Address3;
        }
    }

    public void setAddress3(String Address3) {
        this.Address3 = Address3;
    }

    /**
     * No code here ties this value to MeterDetailsModel.meterNo; the two hold separate values that
     * only a caller can copy across.
     */
    public String getmeterNo() {
        if (meterNo == null) {
            return "";
        } else {
            return meterNo;
        }
    }

    public void setmeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    /**
     * The reading is text, not a number, so no range or format check happens here.
     */
    public String getreading() {
        if (reading == null) {
            return "";
        } else {
            return reading;
        }
    }

    public void setreading(String reading) {
        this.reading = reading;
    }

    public String getmeterSeized() {
        if (meterSeized == null) {
            return "";
        } else {
            return meterSeized;
        }
    }

    /**
     * Despite the parameter name, only meterSeized is written; meterReplaced keeps its value and
     * has its own setter below.
     */
    public void setmeterSeized(String meterSeizedReplaced) {
        this.meterSeized = meterSeizedReplaced;
    }

    /**
     * Independent of meterSeized; both may be set, both empty, or any mix, with no rule between
     * them.
     */
    public String getmeterReplaced() {
        if (meterReplaced == null) {
            return "";
        } else {
            return meterReplaced;
        }
    }

    public void setmeterReplaced(String meterReplaced) {
        this.meterReplaced = meterReplaced;
    }

    /**
     * Start time, disconnect date and disconnection time are unrelated strings. A disconnection
     * time earlier than the start time, or a time with no date, is accepted without complaint.
     */
    public String getinspectionStartTime() {
        if (inspectionStartTime == null) {
            return "";
        } else {
            return inspectionStartTime;
        }
    }

    public void setinspectionStartTime(String inspectionStartTime) {
        this.inspectionStartTime = inspectionStartTime;
    }

    public String getdisconnectDate() {
        if (disconnectDate == null) {
            return "";
        } else {
            return disconnectDate;
        }
    }

    public void setdisconnectDate(String disconnectDate) {
        this.disconnectDate = disconnectDate;
    }

    public String getdisconnectionTime() {
        if (disconnectionTime == null) {
            return "";
        } else {
            return disconnectionTime;
        }
    }

    public void setdisconnectionTime(String disconnectionTime) {
        this.disconnectionTime = disconnectionTime;
    }

    public String getlogbookNumber() {
        if (logbookNumber == null) {
            return "";
        } else {
            return logbookNumber;
        }
    }

    public void setlogbookNumber(String logbookNumber) {
        this.logbookNumber = logbookNumber;
    }

    /**
     * The three meterseal slots are separate fields rather than an array; an unused slot reads
     * back "", so a caller cannot tell an unused slot from one deliberately set to "".
     */
    public String getmeterseal1() {
        if (meterseal1 == null) {
            return "";
        } else {
            return meterseal1;
        }
    }

    public void setmeterseal1(String meterseal1) {
        this.meterseal1 = meterseal1;
    }

    public String getmeterseal2() {
        if (meterseal2 == null) {
            return "";
        } else {
            return meterseal2;
        }
    }

    public void setmeterseal2(String meterseal2) {
        this.meterseal2 = meterseal2;
    }

    public String getmeterseal3() {
        if (meterseal3 == null) {
            return "";
        } else {
            return meterseal3;
        }
    }

    public void setmeterseal3(String meterseal3) {
        this.meterseal3 = meterseal3;
    }

    /**
     * There are exactly eight vigilanceSeal slots. A ninth would need a new field, getter, setter
     * and constructor parameter, and the positional constructor call would have to change with it.
     */
    public String getvigilanceSeal1() {
        if (vigilanceSeal1 == null) {
            return "";
        } else {
            return vigilanceSeal1;
        }
    }

    public void setvigilanceSeal1(String vigilanceSeal1) {
        this.vigilanceSeal1 = vigilanceSeal1;
    }

    public String getvigilanceSeal2() {
        if (vigilanceSeal2 == null) {
            return "";
        } else {
            return vigilanceSeal2;
        }
    }

    public void setvigilanceSeal2(String vigilanceSeal2) {
        this.vigilanceSeal2 = vigilanceSeal2;
    }

    public String getvigilanceSeal3() {
        if (vigilanceSeal3 == null) {
            return "";
        } else {
            return vigilanceSeal3;
        }
    }

    public void setvigilanceSeal3(String vigilanceSeal3) {
        this.vigilanceSeal3 = vigilanceSeal3;
    }

    public String getvigilanceSeal4() {
        if (vigilanceSeal4 == null) {
            return "";
        } else {
            return vigilanceSeal4;
        }
    }

    public void setvigilanceSeal4(String vigilanceSeal4) {
        this.vigilanceSeal4 = vigilanceSeal4;
    }

    public String getvigilanceSeal5() {
        if (vigilanceSeal5 == null) {
            return "";
        } else {
            return vigilanceSeal5;
        }
    }

    public void setvigilanceSeal5(String vigilanceSeal5) {
        this.vigilanceSeal5 = vigilanceSeal5;
    }

    public String getvigilanceSeal6() {
        if (vigilanceSeal6 == null) {
            return "";
        } else {
            return vigilanceSeal6;
        }
    }

    public void setvigilanceSeal6(String vigilanceSeal6) {
        this.vigilanceSeal6 = vigilanceSeal6;
    }

    public String getvigilanceSeal7() {
        if (vigilanceSeal7 == null) {
            return "";
        } else {
            return vigilanceSeal7;
        }
    }

    public void setvigilanceSeal7(String vigilanceSeal7) {
        this.vigilanceSeal7 = vigilanceSeal7;
    }

    public String getvigilanceSeal8() {
        if (vigilanceSeal8 == null) {
            return "";
        } else {
            return vigilanceSeal8;
        }
    }

    public void setvigilanceSeal8(String vigilanceSeal8) {
        this.vigilanceSeal8 = vigilanceSeal8;
    }

    /**
     * Held as free text like every flag-style field here (evidenceSeized, policecomplaintdone,
     * phototaken and others); this class enforces no set of allowed values.
     */
    public String getpanchnamadone() {
        if (panchnamadone == null) {
            return "";
        } else {
            return panchnamadone;
        }
    }

    public void setpanchnamadone(String panchnamadone) {
        this.panchnamadone = panchnamadone;
    }

    public String getevidenceSeized() {
        if (evidenceSeized == null) {
            return "";
        } else {
            return evidenceSeized;
        }
    }

    public void setevidenceSeized(String evidenceSeized) {
        this.evidenceSeized = evidenceSeized;
    }

    public String getpolicecomplaintdone() {
        if (policecomplaintdone == null) {
            return "";
        } else {
            return policecomplaintdone;
        }
    }

    public void setpolicecomplaintdone(String policecomplaintdone) {
        this.policecomplaintdone = policecomplaintdone;
    }

    /**
     * No link is enforced between sectionApplicable and irregularity; each is stored and returned
     * on its own.
     */
    public String getsectionApplicable() {
        if (sectionApplicable == null) {
            return "";
        } else {
            return sectionApplicable;
        }
    }

    public void setsectionApplicable(String sectionApplicable) {
        this.sectionApplicable = sectionApplicable;
    }

    public String getirregularity() {
        if (irregularity == null) {
            return "";
        } else {
            return irregularity;
        }
    }

    public void setirregularity(String irregularity) {
        this.irregularity = irregularity;
    }

    public String getpmactivitytype() {
        if (pmactivitytype == null) {
            return "";
        } else {
            return pmactivitytype;
        }
    }

    public void setpmactivitytype(String pmactivitytype) {
        this.pmactivitytype = pmactivitytype;
    }

    public String getanyother() {
        if (anyother == null) {
            return "";
        } else {
            return anyother;
        }
    }

    public void setanyother(String anyother) {
        this.anyother = anyother;
    }

    public String getpaotherauthbylic() {
        if (paotherauthbylic == null) {
            return "";
        } else {
            return paotherauthbylic;
        }
    }

    public void setpaotherauthbylic(String paotherauthbylic) {
        this.paotherauthbylic = paotherauthbylic;
    }

    public String getpurposeotherthanautbylic() {
        if (purposeotherthanautbylic == null) {
            return "";
        } else {
            return purposeotherthanautbylic;
        }
    }

    public void setpurposeotherthanautbylic(String purposeotherthanautbylic) {
        this.purposeotherthanautbylic = purposeotherthanautbylic;
    }

    /**
     * The artificialmeans, bymeansnotautbylic, throughtamperedmeter, purposeotherthanautbylic,
     * paotherauthbylic and anyother values are independent strings, so several can be set at once
     * and none excludes another.
     */
    public String getthroughtamperedmeter() {
        if (throughtamperedmeter == null) {
            return "";
        } else {
            return throughtamperedmeter;
        }
    }

    public void setthroughtamperedmeter(String throughtamperedmeter) {
        this.throughtamperedmeter = throughtamperedmeter;
    }

    public String getbymeansnotautbylic() {
        if (bymeansnotautbylic == null) {
            return "";
        } else {
            return bymeansnotautbylic;
        }
    }

    public void setbymeansnotautbylic(String bymeansnotautbylic) {
        this.bymeansnotautbylic = bymeansnotautbylic;
    }

    public String getartificialmeans() {
        if (artificialmeans == null) {
            return "";
        } else {
            return artificialmeans;
        }
    }

    public void setartificialmeans(String artificialmeans) {
        this.artificialmeans = artificialmeans;
    }

    public String getphototaken() {
        if (phototaken == null) {
            return "";
        } else {
            return phototaken;
        }
    }

    public void setphototaken(String phototaken) {
        this.phototaken = phototaken;
    }

    /**
     * presentTariff and applicableTariff are never compared here; equal, different or empty values
     * are all returned as stored.
     */
    public String getpresentTariff() {
        if (presentTariff == null) {
            return "";
        } else {
            return presentTariff;
        }
    }

    public void setpresentTariff(String presentTariff) {
        this.presentTariff = presentTariff;
    }

    public String getapplicableTariff() {
        if (applicableTariff == null) {
            return "";
        } else {
            return applicableTariff;
        }
    }

    public void setapplicableTariff(String applicableTariff) {
        this.applicableTariff = applicableTariff;
    }

    /**
     * applianceDesc is not a constructor parameter. After the full constructor it stays null and
     * this getter returns "" until setapplianceDesc is called.
     */
    public String getapplianceDesc() {
        if (applianceDesc == null) {
            return "";
        } else {
            return applianceDesc;
        }
    }

    public void setapplianceDesc(String applianceDesc) {
        this.applianceDesc = applianceDesc;
    }

    public String getacknowledgeBy() {
        if (acknowledgeBy == null) {
            return "";
        } else {
            return acknowledgeBy;
        }
    }

    public void setacknowledgeBy(String acknowledgeBy) {
        this.acknowledgeBy = acknowledgeBy;
    }

    /**
     * name is not a constructor parameter and is separate from consumername, occupiername and
     * inspectionName, each of which has its own field.
     */
    public String getname() {
        if (name == null) {
            return "";
        } else {
            return name;
        }
    }

    public void setname(String name) {
        this.name = name;
    }

    public String getrelationWithConsumer() {
        if (relationWithConsumer == null) {
            return "";
        } else {
            return relationWithConsumer;
        }
    }

    public void setrelationWithConsumer(String relationWithConsumer) {
        this.relationWithConsumer = relationWithConsumer;
    }

    /**
     * Stored as a String like every other field; this class does not interpret, size-check or
     * transform its content.
     */
    public String getconsumerSignature() {
        if (consumerSignature == null) {
            return "";
        } else {
            return consumerSignature;
        }
    }

    public void setconsumerSignature(String consumerSignature) {
        this.consumerSignature = consumerSignature;
    }

    /**
     * inspectionIssueAuthorized is also not a constructor parameter. It is filled only through its
     * setter and otherwise reads back as "".
     */
    public String getinspectionIssueAuthorized() {
        if (inspectionIssueAuthorized == null) {
            return "";
        } else {
            return inspectionIssueAuthorized;
        }
    }

    public void setinspectionIssueAuthorized(String inspectionIssueAuthorized) {
        this.inspectionIssueAuthorized = inspectionIssueAuthorized;
    }

    public String getinspectionName() {
        if (inspectionName == null) {
            return "";
        } else {
            return inspectionName;
        }
    }

    public void setinspectionName(String inspectionName) {
        this.inspectionName = inspectionName;
    }

    public String getofficerSignature() {
        if (officerSignature == null) {
            return "";
        } else {
            return officerSignature;
        }
    }

    public void setofficerSignature(String officerSignature) {
        this.officerSignature = officerSignature;
    }

    public String getofficerTime() {
        if (officerTime == null) {
            return "";
        } else {
            return officerTime;
        }
    }

    public void setofficerTime(String officerTime) {
        this.officerTime = officerTime;
    }

    /**
     * The last constructor parameter; stored as text with no date parsing.
     */
    public String getmobile_transaction_date() {
        if (mobile_transaction_date == null) {
            return "";
        } else {
            return mobile_transaction_date;
        }
    }

    public void setmobile_transaction_date(String mobile_transaction_date) {
        this.mobile_transaction_date = mobile_transaction_date;
    }

    public String getoccupiername() {
        if (occupiername == null) {
            return "";
        } else {
            return occupiername;
        }
    }

    public void setoccupiername(String occupiername) {
        this.occupiername = occupiername;
    }

    /**
     * Fifty-two fields in all. The full constructor covers forty-nine; the other three are reached
     * only by their setters.
     */
    private String sirDate;
    private String sirNumber;
    private String accountNumber;
    private String consumername;
    private String Address1;
    private String Address2;
    private String Address3;
    private String meterNo;
    private String reading;
    private String meterSeized;
    private String meterReplaced;
    private String inspectionStartTime;
    private String disconnectDate;
    private String disconnectionTime;
    private String logbookNumber;
    private String meterseal1;
    private String meterseal2;
    private String meterseal3;
    private String vigilanceSeal1;
    private String vigilanceSeal2;
    private String vigilanceSeal3;
    private String vigilanceSeal4;
    private String vigilanceSeal5;
    private String vigilanceSeal6;
    private String vigilanceSeal7;
    private String vigilanceSeal8;
    private String panchnamadone;
    private String evidenceSeized;
    private String policecomplaintdone;
    private String phototaken;
    private String artificialmeans;
    private String bymeansnotautbylic;
    private String throughtamperedmeter;
    private String purposeotherthanautbylic;
    private String paotherauthbylic;
    private String anyother;
    private String sectionApplicable;
    private String irregularity;
    private String pmactivitytype;
    private String presentTariff;
    private String applicableTariff;
    private String acknowledgeBy;
    private String occupiername;
    private String relationWithConsumer;
    private String consumerSignature;
    private String inspectionIssueAuthorized;
    private String inspectionName;
    private String officerSignature;
    private String officerTime;
    private String mobile_transaction_date;
    private String name;
    private String applianceDesc;

    /**
     * The forty-nine String parameters follow neither the getter order nor the field order
     * exactly, for example phototaken before artificialmeans and occupiername right after
     * acknowledgeBy. Because every parameter is a String, an argument in the wrong position
     * compiles and ends up in the wrong field.
     */
    public PortablePrintModule(String sirDate, String sirNumber, String accountNumber, String consumername, String Address1,
                               String Address2, String Address3, String meterNo, String reading, String meterSeized, String meterReplaced,
                               String inspectionStartTime, String disconnectDate, String disconnectionTime, String logbookNumber, String meterseal1,
                               String meterseal2, String meterseal3, String vigilanceSeal1, String vigilanceSeal2, String vigilanceSeal3,
                               String vigilanceSeal4, String vigilanceSeal5, String vigilanceSeal6, String vigilanceSeal7, String vigilanceSeal8,
                               String panchnamadone, String evidenceSeized, String policecomplaintdone, String phototaken, String artificialmeans,
                               String bymeansnotautbylic, String throughtamperedmeter, String purposeotherthanautbylic, String paotherauthbylic,
                               String anyother, String sectionApplicable, String irregularity, String pmactivitytype,
                               String presentTariff, String applicableTariff, String acknowledgeBy, String occupiername,
                               String relationWithConsumer, String consumerSignature, String inspectionName, String officerSignature,
                               String officerTime, String mobile_transaction_date) {
        // Each assignment copies the reference as given, so null arguments are stored as null and
        // turned into "" only by the guarded getters.
        this.sirDate = sirDate;
        this.sirNumber = sirNumber;
        this.accountNumber = accountNumber;
        this.consumername = consumername;
        this.Address1 = Address1;
        this.Address2 = Address2;
        this.Address3 = Address3;
        this.meterNo = meterNo;
        this.reading = reading;
        this.meterSeized = meterSeized;
        this.meterReplaced = meterReplaced;
        this.inspectionStartTime = inspectionStartTime;
        this.disconnectDate = disconnectDate;
        this.disconnectionTime = disconnectionTime;
        this.logbookNumber = logbookNumber;
        this.meterseal1 = meterseal1;
        this.meterseal2 = meterseal2;
        this.meterseal3 = meterseal3;
        this.vigilanceSeal1 = vigilanceSeal1;
        this.vigilanceSeal2 = vigilanceSeal2;
        this.vigilanceSeal3 = vigilanceSeal3;
        this.vigilanceSeal4 = vigilanceSeal4;
        this.vigilanceSeal5 = vigilanceSeal5;
        this.vigilanceSeal6 = vigilanceSeal6;
        this.vigilanceSeal7 = vigilanceSeal7;
        this.vigilanceSeal8 = vigilanceSeal8;
        this.panchnamadone = panchnamadone;
        this.evidenceSeized = evidenceSeized;
        this.policecomplaintdone = policecomplaintdone;
        // phototaken is the thirtieth parameter, ahead of artificialmeans, which is the reverse of
        // their getter order.
        this.phototaken = phototaken;
        this.artificialmeans = artificialmeans;
        this.bymeansnotautbylic = bymeansnotautbylic;
        this.throughtamperedmeter = throughtamperedmeter;
        this.purposeotherthanautbylic = purposeotherthanautbylic;
        this.paotherauthbylic = paotherauthbylic;
        this.anyother = anyother;
        this.sectionApplicable = sectionApplicable;
        this.irregularity = irregularity;
        this.pmactivitytype = pmactivitytype;
        this.presentTariff = presentTariff;
        this.applicableTariff = applicableTariff;
        this.acknowledgeBy = acknowledgeBy;
        // occupiername comes straight after acknowledgeBy here, matching the field order rather
        // than the getter order.
        this.occupiername = occupiername;
        this.relationWithConsumer = relationWithConsumer;
        this.consumerSignature = consumerSignature;
        // inspectionName follows consumerSignature directly; inspectionIssueAuthorized has no
        // parameter between them.
        this.inspectionName = inspectionName;
        this.officerSignature = officerSignature;
        this.officerTime = officerTime;
        this.mobile_transaction_date = mobile_transaction_date;
    }


    /**
     * Leaves all fifty-two fields null. Every guarded getter then returns "", and getsirDate
     * returns null.
     */
    public PortablePrintModule() {
    }
}
