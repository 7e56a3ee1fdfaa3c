/*
 * Lazily created singleton loader that turns the generic loader's results into PageRequest
 * results. requestPages hands the URL list to the inherited load, which builds each connection
 * through newConnection. The adapter then forwards success with the connection, or failure, to the
 * caller's Callback.
 */
package app.cache;

import net.loader.LoaderManager;
import net.loader.SocketConnection;

import okhttp3.Response;

/** net.loader.LoaderManager for app.connection: opens the URLs in turn and hands out PageRequests. */
public class PageCacheManager extends LoaderManager {
    private static PageCacheManager instance;

    public interface Callback {
        void onSuccess(PageRequest page, Response response);

        void onFailure();
    }

    public static synchronized PageCacheManager getInstance() {
        if (instance == null) {
            instance = new PageCacheManager();
        }
        return instance;
    }

    public void requestPages(String[] urls, Callback callback) {
        load(urls, new LoaderCallback() {
            @Override
            public void onSuccess(SocketConnection socketConnection, Response response) {
                // The cast holds because newConnection here only ever builds PageRequest objects.
                callback.onSuccess((PageRequest) socketConnection, response);
            }

            @Override
            public void onFailed() {
                callback.onFailure();
            }
        });
    }

    @Override
    protected SocketConnection newConnection(String url) {
        return new PageRequest(url);
    }
}
