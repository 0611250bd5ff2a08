package app.core.data.model;

// one channel of a favourites list
public class StreamItem {
    public String num, name, streamType, streamId, streamIcon, epgChannelId, added;
    public String categoryId, customSid, tvArchive, directSource, tvArchiveDuration;
}
