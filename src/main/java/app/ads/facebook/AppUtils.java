/*
 * Gathers static helpers that an Android app shares: preference access, toasts, intents for web
 * and store pages, Glide image loading and header sniffing, and Volley request-queue and
 * HTTP-cache handling. The shared state is the three static fields. init must run with a usable
 * context before any preference helper, because each helper re-runs init with the stored context
 * while preferences is still null. setAppContext must run before any toast helper. parseCacheEntry
 * turns a response's headers into a Cache.Entry, and buildCacheHeaders turns a stored entry back
 * into conditional request headers. Several methods only forward to another under a second name.
 */
package app.ads.facebook;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.ClickListener;
import ui.MediaScanListener;
import ui.TouchFeedbackListener;

import b.b.c.p.CacheDirSupplier;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.request.RequestOptions;

import com.privoza.networklibs.core.model.Advertisement;
import com.privoza.networklibs.core.network.serialize.BooleanSerializer;
import com.bumptech.glide.load.ImageHeaderParser;
import com.melvarel.ms.office.document.R;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Static holder for an app context, a separate toast context and the default shared preferences.
 * The application sets both contexts at start, through init and setAppContext.
 */
public final class AppUtils
{
    public static Context context;
    public static Context toastContext;
    public static SharedPreferences preferences;

    public static void init(final Context context)
    {
        // The context is replaced on every call, but preferences are created only once, so a later
        // call with another context keeps the first preferences object.
        AppUtils.context = context;
        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setAppContext(final Context context)
    {
        toastContext = context;
    }

    public static int getInt(String key, int defaultvalue)
    {
        // If nothing has built preferences yet, init is retried with the stored context, which
        // must already be set or getDefaultSharedPreferences receives null.
        if (preferences == null)
            init(context);
        return preferences.getInt(key, defaultvalue);
    }

    public static String getString(String key, String defaultvalue)
    {
        if (preferences == null)
            init(context);
        return preferences.getString(key, defaultvalue);
    }

    public static boolean getBoolean(String key, boolean defaultvalue)
    {
        if (preferences == null)
            init(context);
        return preferences.getBoolean(key, defaultvalue);
    }

    public static void saveString(String key, String value)
    {
        if (preferences == null)
            init(context);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes to disk synchronously on the calling thread and returns whether it
        // succeeded; that result is not used here.
        editor.commit();
    }

    public static void saveInt(String key, int value)
    {
        if (preferences == null)
            init(context);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void saveBoolean(String key, boolean value)
    {
        if (preferences == null)
            init(context);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * saveBoolean under the name the screens call.
     */
    public static void putBoolean(String key, boolean value)
    {
        saveBoolean(key, value);
    }

    public static void openUrl(final Context context, String url)
    {
        if (!url.startsWith("http://") && !url.startsWith(
                "https://"))
            url = "http://" + url;
        final Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Any failure to start the activity, including having no app that can view the URL, is
        // printed and swallowed, so callers get no signal.
        try
        {
            context.startActivity(it);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static Map<String, String> buildCacheHeaders(Cache.Entry entry)
    {
        // A null entry yields an empty, immutable map, so callers must not add to it.
        if (entry == null)
            return Collections.emptyMap();
        final Map<String, String> headers = new HashMap<String, String>();
        if (entry.etag != null)
            headers.put("If-None-Match", entry.etag);
        // Zero means no usable Last-Modified was stored, so the header is skipped; otherwise the
        // millisecond value is formatted as an HTTP date in GMT with US day and month names.
        if (entry.lastModified > 0)
        {
            final SimpleDateFormat format = new SimpleDateFormat(
                    "EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            headers.put("If-Modified-Since", format.format(
                    new Date(entry.lastModified)));
        }
        return headers;
    }

    public static void showToast(String text)
    {
        // The 0 duration is Toast.LENGTH_SHORT; toastContext must be set through setAppContext
        // first.
        Toast.makeText(toastContext, text, 0).show();
    }

    public static void showToastResource(int r)
    {
        showToast(toastContext.getString(r));
    }

    /**
     * showToastResource under the name the screens call.
     */
    public static void showToast(int r)
    {
        showToastResource(r);
    }

    public static DisplayMetrics getDisplayMetrics()
    {
        return getSystemDisplayMetrics();
    }

    public static DisplayMetrics getSystemDisplayMetrics()
    {
        // System resources carry whole-screen metrics, not those of any app configuration or
        // window.
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float dpToPx(float dp, final Context ctx)
    {
        // The scale is densityDpi over the 160 dpi baseline: for 16 dp on a 480 dpi screen, 480 /
        // 160 = 3, giving 48 px. A null context returns 0.
        if (ctx != null)
            return dp * ((float) ctx.getResources().getDisplayMetrics().densityDpi
                    / DisplayMetrics.DENSITY_DEFAULT);
        return 0.0F;
    }

    public static void checkArgument(boolean condition, @NonNull String message)
    {
        if (!condition)
        {
            throw new IllegalArgumentException(message);
        }
    }

    public static boolean isSizeValid(int sizeBite, int desiredSize)
    {
        // Integer.MIN_VALUE is rejected for either value, and the two values must also stay at or
        // below the upper bounds 512 and 384.
        return sizeBite != Integer.MIN_VALUE && desiredSize != Integer.MIN_VALUE
                && sizeBite <= 512 && desiredSize <= 384;
    }

    public static void setViewBackground(View view, Drawable drawable)
    {
        view.setBackground(drawable);
    }

    public static void scanMediaFile(Context context, String path)
    {
        // Passing null for MIME types lets the scanner work them out from the file extension; a
        // new MediaScanListener is passed as the completion callback.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScanListener());
    }

    public static Drawable getDrawableCompat(Context context, int id)
    {
        // A null theme resolves the drawable without theme attributes.
        return context.getResources().getDrawable(id, null);
    }

    public static int getColorCompat(Context context, int colorId)
    {
        // From API 23 the theme-aware overload is used; older versions fall back to the plain
        // lookup.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? context.getResources().getColor(colorId, context.getTheme()) : context.getResources().getColor(colorId);
    }

    /**
     * setPressFeedback under the name the screens call.
     */
    public static void setOnViewClickListener(View target, ClickListener clickListener)
    {
        setPressFeedback(target, clickListener);
    }

    public static void setPressFeedback(View target, ClickListener clickListener)
    {
        // Any touch listener the view already had is replaced; the click listener is reached only
        // through PressFeedbackListener, wrapped in a TouchFeedbackListener.
        PressFeedbackListener pressFeedbackListener = new PressFeedbackListener(target, clickListener);
        target.setOnTouchListener(new TouchFeedbackListener(pressFeedbackListener));
    }


    public static int getImageOrientation(
            @NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is,
            @NonNull ArrayPool byteArrayPool)
            throws IOException
    {
        // A missing stream reports -1, the same value returned when no parser finds an
        // orientation.
        if (is == null)
        {
            return -1;
        }

        // Each parser is rewound with reset, so a stream without mark support is wrapped in a
        // buffered one that uses the byte array pool.
        if (!is.markSupported())
        {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Mark the stream so it can be rewound after each parser has read from it.
        is.mark(5 * 1024 * 1024);
        // Parsers are tried in list order, and the first result other than -1 wins. The finally
        // block rewinds the stream even when a parser throws, and the IOException then leaves this
        // method.
        for (int i = 0, size = parsers.size(); i < size; i++)
        {
            final ImageHeaderParser parser = parsers.get(i);
            try
            {
                int result = parser.getOrientation(is, byteArrayPool);
                if (result != -1)
                {
                    return result;
                }
            }
            finally
            {
                is.reset();
            }
        }
        return -1;
    }

    @NonNull
    public static ImageHeaderParser.ImageType getImageType(
            @NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is,
            @NonNull ArrayPool byteArrayPool)
            throws IOException
    {
        if (is == null)
        {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!is.markSupported())
        {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Mark the stream so it can be rewound after each parser has read from it.
        is.mark(5 * 1024 * 1024);
        // This is the same ordered search as getImageOrientation, with UNKNOWN as the no-match
        // value; the first known type wins.
        for (int i = 0, size = parsers.size(); i < size; i++)
        {
            final ImageHeaderParser parser = parsers.get(i);
            try
            {
                final ImageHeaderParser.ImageType type = parser.getType(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN)
                {
                    return type;
                }
            }
            finally
            {
                is.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static void loadImage(final Context context, final ImageView
            targetImageView, final int resource)
    {
        // The int resource is passed through as the Glide model, and one drawable serves as both
        // the placeholder and the error image.
        loadImageWithPlaceholder(context, targetImageView, resource, R.drawable.mylibsutil_bg_null, R.drawable.mylibsutil_bg_null);
    }

    public static void loadImageWithPlaceholder(final Context context, final ImageView targetImageView, final Object object,
                                                final int placeholder, final int error)
    {

        // ALL keeps both the source data and the decoded result on disk. fallback covers a null
        // model, which error alone would not.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder)
                .error(error)
                .fallback(error);

        RequestBuilder<Drawable> thumbnailReques2 = Glide.with(context)
                .load(object)
                .apply(requestOptions);

        // The fade-in animation resource runs when the loaded image replaces the placeholder.
        thumbnailReques2
                .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                .into(targetImageView);
    }

    public static int randomInt(int min, int max)
    {
        // Both ends are inclusive: for min 1 and max 6, Math.random() * 6 lies in [0, 6), the cast
        // gives 0 to 5, and adding 1 gives 1 to 6.
        return min + (int) (Math.random() * ((max - min) + 1));
    }

    public static boolean isMediaUri(final Uri uri)
    {
        // Only content URIs whose authority is the MediaStore one match; a null URI returns false.
        return (uri != null) && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    public static Advertisement parseAdvertisement(String response)
    {
        //need to set type adapter for boolean
        final BooleanSerializer booleanSerializer = new BooleanSerializer();
        // The naming policy maps snake_case JSON keys to camelCase fields, so a key some_flag
        // fills someFlag. The serializer is registered for both Boolean and boolean because Gson
        // picks adapters by exact type.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Boolean.class, booleanSerializer)
                .registerTypeAdapter(boolean.class, booleanSerializer)
                .create();

        return gson.fromJson(response, Advertisement.class);
    }

    public static String parseCharset(@Nullable Map<String, String> headers, String defaultCharset)
    {
        if (headers == null)
        {
            return defaultCharset;
        }
        final String contentType = headers.get("Content-Type");
        if (contentType != null)
        {
            // The first segment is the media type and is skipped. For "text/html; charset=UTF-8",
            // the second segment trims to "charset=UTF-8" and "UTF-8" is returned. The key match
            // is case-sensitive, and a segment must split into exactly two parts.
            String[] params = contentType.split(";", 0);
            for (int i = 1; i < params.length; i++)
            {
                String[] pair = params[i].trim().split("=", 0);
                if (pair.length == 2)
                {
                    if (pair[0].equals("charset"))
                    {
                        return pair[1];
                    }
                }
            }
        }
        return defaultCharset;
    }

    public static long parseDateToMillis(String dateStr)
    {
        try
        {
            // The pattern is the HTTP date form; zzz accepts a zone name such as GMT.
            SimpleDateFormat dateFormatter = new SimpleDateFormat(
                    "EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            return dateFormatter.parse(dateStr).getTime();
        }
        catch (ParseException e)
        {
            // "0" and "-1" are logged at debug level; every other bad value is logged as an error
            // with the exception.
            if ("0".equals(dateStr) || "-1".equals(dateStr))
                VolleyLog.d("Unable to parse dateStr: %s, falling back to 0", dateStr);
            else
                VolleyLog.e(e, "Unable to parse dateStr: %s, falling back to 0", dateStr);

            // parseCacheEntry treats zero as an absent value, so an unparseable date disables
            // whatever it feeds.
            return 0;
        }
    }

    @Nullable
    public static Cache.Entry parseCacheEntry(NetworkResponse response)
    {
        final long now = System.currentTimeMillis();

        final Map<String, String> headers = response.headers;
        // Without headers there is nothing to base expiry on, so no entry is built.
        if (headers == null)
            return null;

        long serverDate = 0;
        long lastModified = 0;
        long serverExpires = 0;
        long softExpire = 0;
        long finalExpire = 0;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;

        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null)
            serverDate = parseDateToMillis(headerValue);

        headerValue = headers.get("Cache-Control");
        if (headerValue != null)
        {
            hasCacheControl = true;
            final String[] tokens = headerValue.split(",", 0);
            for (int i = 0; i < tokens.length; i++)
            {
                final String token = tokens[i].trim();
                // no-cache or no-store ends parsing at once, and the response is not cached at
                // all, whatever other tokens follow.
                if (token.equals("no-cache") || token.equals("no-store"))
                    return null;
                else if (token.startsWith("max-age="))
                {
                    try
                    {
                        // The substring skips the 8 characters of "max-age=". A value that fails
                        // to parse leaves maxAge at 0, so softTtl comes out as the current time.
                        maxAge = Long.parseLong(token.substring(8));
                    }
                    catch (Exception ignored)
                    {
                    }
                }
                else if (token.startsWith("stale-while-revalidate="))
                {
                    try
                    {
                        // The offset 23 is the length of "stale-while-revalidate=".
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    }
                    catch (Exception ignored)
                    {
                    }
                }
                else if (token.equals("must-revalidate") || token.equals("proxy-revalidate"))
                    mustRevalidate = true;
            }
        }

        headerValue = headers.get("Expires");
        if (headerValue != null)
            serverExpires = parseDateToMillis(headerValue);

        headerValue = headers.get("Last-Modified");
        if (headerValue != null)
            lastModified = parseDateToMillis(headerValue);

        serverEtag = headers.get("ETag");

        // Cache-Control takes precedence over an Expires header, even if both exist and Expires
        // is more restrictive.
        if (hasCacheControl)
        {
            // Times are counted from the local clock. With max-age=60 and
            // stale-while-revalidate=30, softTtl is now + 60000 and ttl is now + 90000;
            // must-revalidate or proxy-revalidate makes ttl now + 60000 as well.
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate ? softExpire : softExpire + staleWhileRevalidate * 1000;
        }
        else if (serverDate > 0 && serverExpires >= serverDate)
        {
            // Only the difference between the server's Expires and Date is used, added to local
            // now, so a clock offset between device and server does not shift expiry. If Date is
            // missing or Expires precedes it, both TTLs stay 0.
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = headers;
        entry.allResponseHeaders = response.allHeaders;

        return entry;
    }

    public static boolean isNetworkConnected(final Context context)
    {
        boolean Wifi = false, Mobile = false;
        boolean result = false;
        try
        {
            NetworkInfo[] networkInfo = ((ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();
            // Only entries whose type name is WIFI or MOBILE, ignoring case, count, and only when
            // connected; entries of any other type are ignored.
            for (NetworkInfo netInfo : networkInfo)
            {
                if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                    if (netInfo.isConnected())
                        Wifi = true;
                if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (netInfo.isConnected())
                        Mobile = true;
            }

            // Any connected Wi-Fi or mobile entry gives true; otherwise, or if the lookup throws,
            // the method returns false.
            if(Wifi || Mobile) return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Ads are requested only for a live activity, on a network, while ads are not removed.
     */
    public static boolean canShowAds(final Activity activity)
    {
        // The checks short-circuit, so a null or finishing activity never reaches
        // isNetworkConnected, and a REMOVE_ADS flag that was never saved counts as false.
        return activity != null && !activity.isFinishing() && isNetworkConnected(activity)
                && !getBoolean("REMOVE_ADS", false);
    }

    /**
     * isNetworkConnected under the name the screens call.
     */
    public static boolean isNetworkAvailable(final Context context)
    {
        return isNetworkConnected(context);
    }

    public static boolean isBlank(String string)
    {
        // A null or empty string counts as blank, as does one made only of whitespace.
        if (string == null || string.length() == 0)
        {
            return true;
        }
        int l = string.length();
        for (int i = 0; i < l; i++)
        {
            if (!Character.isWhitespace(string.codePointAt(i)))
            {
                return false;
            }
        }
        return true;
    }

    public static RequestQueue newRequestQueue(Context context)
    {
        final BasicNetwork network = new BasicNetwork(new HurlStack());

        // The application context is used so that the cache directory supplier does not keep the
        // caller, such as an activity, alive.
        final Context appContext = context.getApplicationContext();
        final CacheDirSupplier cacheDirProvider = new CacheDirSupplier(appContext);
        // The cache reaches its directory through the supplier instead of a fixed File.
        final RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDirProvider::get), network);

        // start stops any dispatcher threads already present, so two sets never consume the same
        // queues, then starts the cache dispatcher and network dispatchers up to the pool size.
        queue.start();

        return queue;
    }

    /**
     * openMarketPage under the name the screens call.
     */
    public static void openStore(final Context context, final String pack)
    {
        openMarketPage(context, pack);
    }

    public static void openMarketPage(final Context context, final String pack)
    {
        final Intent i = new Intent(Intent.ACTION_VIEW);
        try
        {
            // The market scheme targets an installed store app. Only ActivityNotFoundException,
            // thrown when no app handles it, leads to the web page fallback through openUrl; other
            // exceptions propagate.
            i.setData(Uri.parse("market://details?id=" + pack));
            context.startActivity(i);
        }
        catch (final ActivityNotFoundException e)
        {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + pack);
        }
    }

    /**
     * setPressFeedback under the name the scan result screen calls (ResultScanActivity).
     */
    public static void setOnClickListener(View target, ClickListener clickListener)
    {
        setPressFeedback(target, clickListener);
    }

    // setPressFeedback under the name the PDF reader calls (FunctionUtils.setOnTouch)
    public static void setOnTouch(View target, ClickListener clickListener)
    {
        setPressFeedback(target, clickListener);
    }

    // showToast under the name the PDF reader's error listeners call
    public static void showMessage(String text)
    {
        showToast(text);
    }
}
