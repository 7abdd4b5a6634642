package app.network3;

import com.android.volley.toolbox.HurlStack;

import javax.net.ssl.SSLSocketFactory;

/**
 * The pipeline's own URL stack ("OlaUrlStack"): a HurlStack that opens its https connections
 * with the given socket factory.
 */
public class MenuItemModel extends HurlStack {

    public MenuItemModel(UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory) {
        super(urlRewriter, sslSocketFactory);
    }
}
