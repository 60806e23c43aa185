/*
 * Stand-in for the file host that utils.ViewAds1 and ViewAds2 download their card lists from,
 * which can't be reached from here. For tests and tries only: it answers the views' two URLs,
 * exactly as the code names them, with a local JSON file, so that the views' own code runs
 * unchanged. Any other https address fails, as an unreachable host would.
 */
package filehost;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public final class LocalFileHost {
    public static final String ADS_1 = "https://dl.dropboxusercontent.com/s/YOUR_SHARE_ID/ads%201.txt?dl=0";
    public static final String ADS_2 = "https://dl.dropboxusercontent.com/s/YOUR_SHARE_ID/ads%202.txt?dl=0";
    // The served files are kept in system properties, which every class loader of the JVM shares,
    // as it shares the one URL handler factory.
    private static final String PREFIX = "filehost.";

    private LocalFileHost() {
    }

    /** Answers url (ADS_1 or ADS_2) with the file json; null makes it fail. */
    public static synchronized void serve(String url, File json) {
        if (json == null) {
            System.clearProperty(PREFIX + url);
        } else {
            System.setProperty(PREFIX + url, json.getAbsolutePath());
        }
        if (System.getProperty(PREFIX + "installed") == null) {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new Handler() : null);
            System.setProperty(PREFIX + "installed", "true");
        }
    }

    private static class Handler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) {
            return new URLConnection(url) {
                @Override
                public void connect() {
                }

                @Override
                public InputStream getInputStream() throws FileNotFoundException {
                    String path = System.getProperty(PREFIX + url);
                    if (path == null) {
                        throw new FileNotFoundException(url.toString());
                    }
                    return new FileInputStream(path);
                }
            };
        }
    }
}
