/*
 * Mutable holder for one entry in an order details dialog: an int image id, a title, an enabled
 * flag and the ItemClick callback for it, all set by the constructor and changed through plain
 * setters.
 */
package com.peltavel.easegis.inc_recovery_wap.Model;

public class OrderDetailsDialogModel {
    int image_id;
    String title;
    ItemClick itemClick;
    boolean isEnabled;

    public OrderDetailsDialogModel(int image_id, String title, boolean isEnabled, ItemClick itemClick) {
        this.image_id = image_id;
        this.title = title;
        this.isEnabled = isEnabled;
        this.itemClick = itemClick;
    }

    public int getImage_id() {
        return image_id;
    }

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ItemClick getItemClick() {
        return itemClick;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    /**
     * Callback stored with each entry; nothing in this class invokes it.
     */
    public interface ItemClick{
        void OnItemClick();
    }
}
