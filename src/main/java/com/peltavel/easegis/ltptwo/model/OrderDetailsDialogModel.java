/*
 * Pairs an image id, a title and an enabled flag with a callback, making one entry whose action
 * runs when its holder calls OnItemClick on the stored ItemClick.
 */
package com.peltavel.easegis.ltptwo.model;

public class OrderDetailsDialogModel {

    int image_id;
    String title;
    boolean isEnabled;
    ItemClick itemClick;

    public OrderDetailsDialogModel(int image_id, String title, boolean isEnabled,ItemClick itemClick) {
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
     * This is a single-method callback that the model only stores. A null itemClick stays null, so
     * check for it before invoking.
     */
    public interface ItemClick{
        public void OnItemClick();
    }
}
