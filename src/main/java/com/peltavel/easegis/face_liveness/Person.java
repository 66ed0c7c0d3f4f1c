/*
 * Holds one cached row of the person table in memory: name, decoded face bitmap, the template
 * bytes CameraActivity compares, payroll number, and capture date in dd/MM/yyyy form.
 */
package com.peltavel.easegis.face_liveness;

import android.graphics.Bitmap;

public class Person {
    public String name;
    public Bitmap face = null;

    public byte[] templates = null;

    public String payrollNo;

    public String captureDate;

    public Person() {}

    public Person(String name, Bitmap face,byte[] templates,String payrollNo,String captureDate) {
        this.name = name;
        this.face = face;
        this.templates = templates;
        this.payrollNo = payrollNo;
        this.captureDate = captureDate;
    }
}
