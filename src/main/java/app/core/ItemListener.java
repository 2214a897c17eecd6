/*
 * Callback contract that receives an ItemEvent when an item is added or removed.
 */
package app.core;

public interface ItemListener {

    void onItemAdded(ItemEvent event);
    void onItemRemoved(ItemEvent event);
}
