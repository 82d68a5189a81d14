package cn.net.syreto.guide.units.download_downloading.model;

/**
 * Posted (EventBus) when a queued video is downloaded: message is the number still queued.
 */
public class DownSuccessEvent {
    private final String message;

    public DownSuccessEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
