package audio;

import channel.ByteSink;

/** Reads an audio stream and hands its bytes to the sink. */
public class StreamReader {
    public ByteSink sink;
}
