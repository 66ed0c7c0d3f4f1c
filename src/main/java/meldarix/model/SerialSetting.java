/*
 * Holds the serial port name, baud rate, data bits, parity and stop bits for one connection, plus
 * a UartParam list shared across the whole class. Instance fields start as null, and dataBits
 * starts at 0, until set.
 */
package meldarix.model;

import java.util.ArrayList;
import java.util.List;

import gurux.io.BaudRate;
import meldarix.io.Parity;
import meldarix.io.StopBits;
import meldarix.serial.enums.UartParam;

public class SerialSetting {
    /**
     * Static, so setUartParamList replaces the list for every caller. getUartParamList hands out
     * that same list, so changes made through it are seen everywhere.
     */
    private static List<UartParam> uartParamList = new ArrayList<UartParam>();
    private String port;
    private BaudRate baudRate;
    private int dataBits;
    private Parity parity;
    private StopBits stopBits;

    public static List<UartParam> getUartParamList() {
        return SerialSetting.uartParamList;
    }

    public static void setUartParamList(List<UartParam> uartParamList) {
        SerialSetting.uartParamList = uartParamList;
    }

    public BaudRate getBaudRate() {
        return this.baudRate;
    }

    public int getDataBits() {
        return this.dataBits;
    }

    public Parity getParity() {
        return this.parity;
    }

    public String getPort() {
        return this.port;
    }

    public StopBits getStopBits() {
        return this.stopBits;
    }

    public void setBaudRate(BaudRate baudRate) {
        this.baudRate = baudRate;
    }

    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
    }

    public void setParity(Parity parity) {
        this.parity = parity;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setStopBits(StopBits stopBits) {
        this.stopBits = stopBits;
    }
}
