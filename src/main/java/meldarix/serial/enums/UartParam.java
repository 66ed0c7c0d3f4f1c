/*
 * A mutable holder that pairs a USB vendor id and product id with a manufacturer name. All three
 * are set by the constructor and can be replaced through setters.
 */
package meldarix.serial.enums;

public class UartParam {
   private int vendorId;
   private int productId;
   private String manufactureName;

    public UartParam(int vendorId, int productId, String manufactureName) {
        this.vendorId = vendorId;
        this.productId = productId;
        this.manufactureName = manufactureName;
    }

    public String getManufactureName() {
        return manufactureName;
    }

    public int getProductId() {
        return productId;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setManufactureName(String manufactureName) {
        this.manufactureName = manufactureName;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    @Override
    public String toString() {
        // The name is printed in single quotes, e.g. UartParam{vendorId=1, productId=2,
        // manufactureName='X'}.
        return "UartParam{" +
                "vendorId=" + vendorId +
                ", productId=" + productId +
                ", manufactureName='" + manufactureName + '\'' +
                '}';
    }
}
