package cn.net.syreto.guide.units.user_order.model;

/**
 * EventBus event of a refreshed order list: the raw get_order_list reply, one array per tab.
 */
public class RefreshMsgEvent {
    private final String message;

    public RefreshMsgEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
