package Voyager.util;

/** The media tool processes a context has started, for the tests of other packages. */
public class MediaTools {

    public static Process video(VoyAppContext context) { return context.vidProc_; }

    public static Process audio(VoyAppContext context) { return context.audProc_; }
}
