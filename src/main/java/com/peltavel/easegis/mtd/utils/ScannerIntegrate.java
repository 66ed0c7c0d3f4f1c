package com.peltavel.easegis.mtd.utils;

/** The scan screen that MTD's BarcodeEditText opens: the app's common ZXing capture screen. */
public class ScannerIntegrate extends com.peltavel.easegis.common.barcode.ScannerIntegrate {
}
