/*
 * The callback contract through which the reader hands back meter data, read and generation
 * statuses, port events, OBIS code lists, XML output and debug text. Most of the methods take a
 * single String payload. An implementer must provide every method, even those it does not use.
 */
package meldarix;

import java.util.List;

import meldarix.model.MeterData;
import meldarix.model.ObisCode;

/**
 * Receives what MeterSDK reads from a meter and the files it generates from it.
 */
public interface MeterDataListener {
    void onReceivedMeterData(MeterData meterData);

    /**
     * Reports a received byte count as an int.
     */
    void onReceivedRXBytes(int bytes);

    void onReceivedMeterReadingStatus(MeterStatus meterStatus);

    void onCDFGenerationStatus(MeterProfileData meterProfileData);

    void onReceivedMeterProfileDataStatus(MeterProfileData meterProfileData);

    void onReceiveGeneralData(String data);

    void onReceiveD1(String data);

    void onReceivedInstantData(String data);

    void onReceiveD2(String data);

    void onReceivedBillingData(String data);

    void onReceiveD3(String data);

    void onReceivedLoadData(String data);

    void onReceiveD4(String data);

    void onReceivedEventData(String data);

    void onReceiveD5(String data);

    void onReceivedMidNightData(String data);

    void onReceiveD6(String data);

    void onReceivedCompleteData(String data);

    void onReceivedRawData(String data);

    void onPortConnected(String message);

    /**
     * Delivers the OBIS codes as one list per call.
     */
    void onReceivedOBISCode(List<ObisCode> obisCodes);

    void onReceiveRegisterInstant(String data);

    void onReceiveXML(String xml);

    /**
     * Receives the Throwable raised while the XML was being generated, in place of onReceiveXML.
     */
    void onXMLGenerationError(Throwable throwable);

    void onReceiveDebugData(String data);
}
