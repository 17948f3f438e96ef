/*
 * Turns an ad server response into an AdResponseResult. It uses isVast to choose between a VAST
 * XML path and a JSON path. The VAST path walks the XML with a pull parser and gathers ads,
 * trackers and media files in a VastParserContext. Each wrapper it finds becomes a child AdConfig
 * for a later redirect, and the first gathered ad, with its first usable media file, is wrapped in
 * an AdUnit. The JSON path finds the section for the requested ad type, then builds a creative
 * from the first banner, builds a child AdConfig from an additionalData banner, or falls back to
 * mediation. The JSON path fills the mraidScript field, which parseJsonAd later reads, and
 * failures go to parseResult, where the first error code written is kept.
 */
package com.my.target;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.activity.n_2;

import ads.AdConfig;
import ads.AdCreative;
import ads.AdErrorCode;
import ads.AdParseResult;
import ads.AdResponseResult;
import ads.AdUnit;
import ads.CreativeParser;
import ads.ErrorLogger;
import ads.EventTracker;
import ads.EventUrl;
import ads.MediaCreative;
import ads.MediaFile;
import ads.MediationAd;
import ads.OmData;
import ads.OmDataParser;
import ads.ParseResult;
import ads.ParserContext;
import ads.ServiceStatsParser;
import ads.StaticCreative;
import ads.TrackerEntry;
import ads.VastAd;
import ads.VastParserContext;
import app.listeners2.StringFormatter;
import logging.Log2;
import app.media.ImageData;
import app.listeners.StringBuilderUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Parses http response in JSON or VAST format.
 */
public class AdResponseParser extends BaseAdParser implements MediationParser.MediationListener
{
    /**
     * Script text from the mraid.js key of the last JSON response parsed by parseResponse, passed
     * to every CreativeParser call here, including the one in parseJsonAd. It is null until a JSON
     * response is parsed and is replaced on each one, so an instance carries the script of the
     * most recent response only. A response without the key sets it to the empty string, since
     * org.json optString returns that for a missing key.
     */
    public String mraidScript;

    /**
     * Builds a result from one JSON ad object, using whatever mraidScript the last JSON
     * parseResponse call left, or null if there was none. When the creative parser returns null,
     * NO_BANNERS is recorded only if parseResult has no error yet, so a code the parser already
     * set is kept, and the caller gets null rather than an empty result. On success the result
     * holds the creative and nothing else.
     */
    @Override
    public AdParseResult parseJsonAd(JSONObject jsonAd, AdConfig config, ParserContext context, ParseResult parseResult, Context parserContext)
    {
        CreativeParser parser = new CreativeParser(config, context, parserContext);
        AdCreative creative = parser.parse(jsonAd, mraidScript, parseResult);

        if (creative == null) {
            AdErrorCode errorCode = AdErrorCode.NO_BANNERS;
            if (parseResult.errorCode == null) {
                parseResult.errorCode = errorCode;
            }
            return null;
        }

        AdResponseResult adResponseResult = new AdResponseResult();
        adResponseResult.creative = creative;
        return adResponseResult;
    }

    /**
     * Returns the passed result, or a new one created once ads or JSON are found. When the VAST
     * path collects no ads, or the JSON response is missing or has no banners, the passed value
     * comes back unchanged, and it may be null. Error codes are written to parseResult only while
     * its errorCode is still null, so the first failure reported wins.
     */
    @Override
    public AdParseResult parseResponse(String response, AdConfig config, AdParseResult result,
                                   ParserContext context, AdRequestBase.AdCallback callback, AdRequestBase adRequestBase,
                                   List ksids, ParseResult parseResult, Context parserContext)
    {
        // The cast requires result to be null or an AdResponseResult; any other AdParseResult type
        // throws ClassCastException here, before any parsing starts.
        AdResponseResult adResponseResult = (AdResponseResult) result;

        if (isVast(response))
        {
            // Gathers everything found during the XML walk: collected ads, trackers, offset
            // tracker entries, media files, OM data and the wrapper config. Later steps read all
            // of it back from here.
            VastParserContext vastServiceContext = new VastParserContext<>(context, config);
            XmlPullParser parser = Xml.newPullParser();
            // Labelled block so that a failed parser setup can jump past the whole walk with break
            // parsing. The code after the block then sees an empty vastAds list and reports
            // NO_VAST_AD.
            parsing:
            {
                try
                {
                    // With namespaces off, getName returns tag names as written in the document,
                    // so the plain string comparisons below can match VAST, Ad, Wrapper, InLine
                    // and their children.
                    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                    parser.setInput(new StringReader(response));
                }
                catch (Throwable throwable)
                {
                    n_2.b(throwable, StringBuilderUtils.create("VastParser: Unable to parse VAST - "), null);
                    break parsing;
                }

                AdConfig vastConfig = vastServiceContext.config;
                ArrayList<EventUrl> configTrackers;
                // Trackers and media files inherited from earlier wrappers in a redirect chain are
                // put into the context before the walk. A wrapper found below then passes them on
                // again, and an inline ad receives them in its own trackers and media files. The
                // tracker list is copied into a new list before its elements are added.
                if (vastConfig.trackers != null) {
                    configTrackers = new ArrayList<>(vastConfig.trackers);
                } else {
                    configTrackers = null;
                }
                if (configTrackers != null) {
                    vastServiceContext.trackers.addAll(configTrackers);
                }
                ArrayList<MediaFile> configMediaFiles = vastServiceContext.config.mediaFiles;
                if (configMediaFiles != null) {
                    vastServiceContext.mediaFiles.addAll(configMediaFiles);
                }

                // Scans every parser event until END_DOCUMENT. The loop also stops when the helper
                // returns Integer.MIN_VALUE. Only a start tag named VAST, matched without regard
                // to case, begins the nested walk.
                for (int event = VastParserContext.getEventType(parser);
                     event != XmlPullParser.END_DOCUMENT && event != Integer.MIN_VALUE;
                     event = VastParserContext.nextEvent(parser))
                {
                    if (event == XmlPullParser.START_TAG && "VAST".equalsIgnoreCase(parser.getName()))
                    {
                        // Walks the children of VAST and enters only Ad elements. Any other child
                        // is passed over as the loop moves on to the next tag.
                        while (VastParserContext.nextTag(parser) == XmlPullParser.START_TAG)
                        {
                            if (VastParserContext.getEventType(parser) != XmlPullParser.START_TAG || !"Ad".equals(parser.getName())) {
                                continue;
                            }
                            // Each child of Ad is a Wrapper, an InLine, or another element that
                            // the skip call at the end of this loop body passes over.
                            while (VastParserContext.nextTag(parser) == XmlPullParser.START_TAG)
                            {
                                if (VastParserContext.getEventType(parser) != XmlPullParser.START_TAG) {
                                    continue;
                                }
                                String name = parser.getName();
                                if ("Wrapper".equals(name))
                                {
                                    // isWrapper keeps the kind of the last Wrapper or InLine
                                    // element seen, since each one sets it in turn.
                                    vastServiceContext.isWrapper = true;
                                    Log2.debug(null, "VastParser: VAST file contains wrapped ad information");
                                    int redirectCount = vastServiceContext.config.redirectCount;
                                    // Redirect depth limit. A config at depth 0 through 4 may
                                    // follow a wrapper, and the child config gets depth plus one.
                                    // For example, a config at depth 4 produces a child at depth
                                    // 5, and a wrapper found in that child's response is refused.
                                    if (redirectCount < 5)
                                    {
                                        // Only the last VASTAdTagURI read inside this Wrapper is
                                        // kept. Without one, no child config is made.
                                        String adTagUri = null;
                                        while (VastParserContext.nextTag(parser) == XmlPullParser.START_TAG)
                                        {
                                            if (VastParserContext.getEventType(parser) != XmlPullParser.START_TAG) {
                                                continue;
                                            }
                                            String childName = parser.getName();
                                            if ("Impression".equals(childName)) {
                                                vastServiceContext.parseImpression(parser);
                                                continue;
                                            }
                                            if ("Creatives".equals(childName)) {
                                                vastServiceContext.parseCreatives(parser);
                                                continue;
                                            }
                                            if ("Extensions".equals(childName)) {
                                                vastServiceContext.parseExtensions(parser);
                                                continue;
                                            }
                                            if ("VASTAdTagURI".equals(childName)) {
                                                adTagUri = VastParserContext.readText(parser);
                                                continue;
                                            }
                                            if ("AdVerifications".equals(childName)) {
                                                vastServiceContext.parseAdVerifications(parser);
                                                continue;
                                            }
                                            // Any other child of Wrapper is handed to skip before
                                            // the loop reads the next tag.
                                            VastParserContext.skip(parser);
                                        }
                                        if (adTagUri != null)
                                        {
                                            // the wrapped ad is loaded by a new config that inherits the current settings
                                            String sourceName = vastServiceContext.config.sourceName;
                                            // The child config for the redirect is built from the
                                            // tag URI. It is given the context's tracker and media
                                            // file lists by reference, not copied, so everything
                                            // gathered so far travels down the chain, including
                                            // what this wrapper added.
                                            AdConfig wrapperConfig = AdConfig.parse(adTagUri);
                                            vastServiceContext.wrapperConfig = wrapperConfig;
                                            redirectCount++;
                                            wrapperConfig.redirectCount = redirectCount;
                                            wrapperConfig.trackers = vastServiceContext.trackers;
                                            wrapperConfig.omData = vastServiceContext.omData;
                                            // A source name that is null or of zero length, as
                                            // judged by TextUtils.isEmpty, falls back to the
                                            // context default.
                                            if (TextUtils.isEmpty(sourceName)) {
                                                sourceName = vastServiceContext.defaultSourceName;
                                            }
                                            wrapperConfig.sourceName = sourceName;
                                            AdConfig redirectConfig = vastServiceContext.wrapperConfig;
                                            redirectConfig.mediaFiles = vastServiceContext.mediaFiles;
                                            AdConfig baseConfig = vastServiceContext.config;
                                            // Playback and display settings are copied from the
                                            // current config unchanged, null values included, so
                                            // settings from the first request reach the ad at the
                                            // end of the chain.
                                            redirectConfig.allowClose = baseConfig.allowClose;
                                            redirectConfig.hasPause = baseConfig.hasPause;
                                            redirectConfig.allowSeek = baseConfig.allowSeek;
                                            redirectConfig.allowSkip = baseConfig.allowSkip;
                                            redirectConfig.allowTrackChange = baseConfig.allowTrackChange;
                                            redirectConfig.directLink = baseConfig.directLink;
                                            redirectConfig.openInBrowser = baseConfig.openInBrowser;
                                            redirectConfig.allowCloseDelay = baseConfig.allowCloseDelay;
                                            redirectConfig.allowReplay = baseConfig.allowReplay;
                                            redirectConfig.adChoices = baseConfig.adChoices;
                                            redirectConfig.advertisingLabel = baseConfig.advertisingLabel;
                                            // The child's event tracker receives the common
                                            // trackers, the offset tracker entries and the current
                                            // config's event tracker. Here mergeFrom gets -1.0 as
                                            // its duration, while the inline path passes the ad's
                                            // own duration.
                                            EventTracker eventTracker = redirectConfig.eventTracker;
                                            eventTracker.addAll(vastServiceContext.commonTrackers);
                                            ArrayList entries = vastServiceContext.trackerEntries;
                                            eventTracker.entries.addAll(entries);
                                            eventTracker.mergeFrom(vastServiceContext.config.eventTracker, -1.0F);
                                            // Adding the child to the current config's children
                                            // hands the redirect on; this method does not load it.
                                            vastServiceContext.config.children.add(vastServiceContext.wrapperConfig);
                                            continue;
                                        }
                                        Log2.debug(null, "VastParser: Got VAST wrapper, but no vastAdTagUri");
                                        continue;
                                    }
                                    // Over the limit, the message is logged and control falls
                                    // through to the skip call after the if-else, so the whole
                                    // Wrapper element is passed over and nothing is gathered from
                                    // it.
                                    Log2.debug(null, "VastParser: Got VAST wrapper, but max redirects limit exceeded");
                                }
                                else if ("InLine".equals(name))
                                {
                                    vastServiceContext.isWrapper = false;
                                    Log2.debug(null, "VastParser: VAST file contains inline ad information.");
                                    // Same dispatch as the wrapper walk, except that there is no
                                    // VASTAdTagURI and no depth check.
                                    while (VastParserContext.nextTag(parser) == XmlPullParser.START_TAG)
                                    {
                                        if (VastParserContext.getEventType(parser) != XmlPullParser.START_TAG) {
                                            continue;
                                        }
                                        String childName = parser.getName();
                                        if ("Impression".equals(childName)) {
                                            vastServiceContext.parseImpression(parser);
                                            continue;
                                        }
                                        if ("Creatives".equals(childName)) {
                                            vastServiceContext.parseCreatives(parser);
                                            continue;
                                        }
                                        if ("Extensions".equals(childName)) {
                                            vastServiceContext.parseExtensions(parser);
                                            continue;
                                        }
                                        if ("AdVerifications".equals(childName)) {
                                            vastServiceContext.parseAdVerifications(parser);
                                            continue;
                                        }
                                        VastParserContext.skip(parser);
                                    }
                                    // Finishes every ad held in the context. Each ad gets the
                                    // config's event tracker, the source name, the offset tracker
                                    // entries, the common trackers, the media files and the OM
                                    // data.
                                    for (int i = 0; i < vastServiceContext.vastAds.size(); i++)
                                    {
                                        VastAd vastAd = (VastAd) vastServiceContext.vastAds.get(i);
                                        EventTracker eventTracker = vastAd.eventTracker;
                                        // Merges the config's event tracker, passing the ad's
                                        // duration. The wrapper path passes -1.0 here, and the
                                        // static and media creatives below pass 0.0.
                                        eventTracker.mergeFrom(vastServiceContext.config.eventTracker, vastAd.duration);
                                        String sourceName = vastServiceContext.config.sourceName;
                                        if (TextUtils.isEmpty(sourceName)) {
                                            sourceName = vastServiceContext.defaultSourceName;
                                        }
                                        vastAd.sourceName = sourceName;
                                        for (Iterator iterator = vastServiceContext.trackerEntries.iterator(); iterator.hasNext();) {
                                            TrackerEntry entry = (TrackerEntry) iterator.next();
                                            // Each tracker entry is applied to this ad with its
                                            // offset and URL.
                                            vastServiceContext.applyTrackerEntry(entry.offset, entry.url, vastAd);
                                        }
                                        eventTracker.addAll(vastServiceContext.commonTrackers);
                                        // The context media files, including those inherited from
                                        // earlier wrappers, are appended to the ad's own list.
                                        for (Iterator iterator = vastServiceContext.mediaFiles.iterator(); iterator.hasNext();) {
                                            MediaFile mediaFile = (MediaFile) iterator.next();
                                            vastAd.mediaFiles.add(mediaFile);
                                        }
                                        // trackers of the request are attached to the first ad only
                                        if (i == 0) {
                                            eventTracker.addAll(vastServiceContext.trackers);
                                        }
                                        // The context's OM data object is assigned by reference,
                                        // so every ad processed here points at the same object.
                                        vastAd.omData = vastServiceContext.omData;
                                    }
                                    continue;
                                }
                                VastParserContext.skip(parser);
                            }
                        }
                    }
                }
            }

            // Entered when at least one ad was collected, even if the walk stopped early.
            if (!vastServiceContext.vastAds.isEmpty())
            {
                if (adResponseResult == null) {
                    adResponseResult = new AdResponseResult();
                }

                // only the first VAST ad is used
                VastAd vastAd = (VastAd) vastServiceContext.vastAds.get(0);

                // Wraps the ad in an AdUnit of type 1, taking the id and sequence from the ad and
                // adChoices from the request config.
                AdUnit wrapper = new AdUnit();
                wrapper.id = vastAd.getId();
                wrapper.vastAd = vastAd;
                wrapper.type = 1;
                wrapper.sequence = vastAd.sequence;
                wrapper.adChoices = config.adChoices;

                // applying settings to vastAd from wrapper
                Boolean allowClose = config.allowClose;
                // A null setting in the request config leaves the ad's own value in place, while a
                // set one wins. For example, allowClose false in the config turns closing off even
                // when the VAST ad allowed it.
                if (allowClose != null) {
                    vastAd.allowClose = allowClose;
                }

                Boolean hasPause = config.hasPause;
                if (hasPause != null) {
                    vastAd.hasPause = hasPause;
                }

                Boolean allowReplay = config.allowReplay;
                if (allowReplay != null) {
                    vastAd.allowReplay = allowReplay;
                }

                Boolean directLink = config.directLink;
                if (directLink != null) {
                    wrapper.directLink = directLink;
                }

                Boolean openInBrowser = config.openInBrowser;
                if (openInBrowser != null) {
                    wrapper.openInBrowser = openInBrowser;
                }

                float allowCloseDelay = config.allowCloseDelay;
                // A negative delay counts as unset, so only values from 0 up replace the ad's own
                // delay; 0 itself is a valid override.
                if (allowCloseDelay >= 0) {
                    vastAd.allowCloseDelay = allowCloseDelay;
                }

                // getting clickThrough links from vast
                List<EventUrl> urls = vastAd.eventTracker.get("click");
                // Each click URL in the ad's tracker is also added to the unit's own event
                // tracker.
                for (EventUrl url : urls) {
                    wrapper.eventTracker.add(url);
                }

                // The unit is stored before a creative is chosen, so the result carries it even
                // when no media file yields a creative.
                adResponseResult.creative = wrapper;

                // The unit takes the ad's OM data only if it has none of its own.
                if (wrapper.omData == null) {
                    wrapper.omData = vastAd.omData;
                }

                // building a creative from the media files
                ArrayList<MediaFile> mediaFiles = new ArrayList<>(vastAd.mediaFiles);
                // Goes through a copy of the ad's media files. Within one file, a static resource
                // takes precedence over a media URL, and a file with neither is passed over. For
                // example, files A, with neither, and B, with a URL, give a MediaCreative built
                // from B, whose ImageData carries B's width and height.
                for (MediaFile video : mediaFiles)
                {
                    AdCreative creative = null;

                    if (video.staticResource != null)
                    {
                        StaticCreative staticCreative = new StaticCreative();
                        creative = staticCreative;
                        creative.creativeId = video.creativeId;
                        staticCreative.resource = video.staticResource;
                        // The file's tracker is merged with duration 0.0, and the same happens in
                        // the media branch.
                        creative.eventTracker.mergeFrom(video.eventTracker, 0.0F);
                        creative.sequence = video.sequence;
                    }
                    else if (video.mediaUrl != null)
                    {
                        MediaCreative mediaCreative = new MediaCreative();
                        creative = mediaCreative;
                        creative.creativeId = video.creativeId;
                        String mediaUrl = video.mediaUrl;
                        if (mediaUrl != null) {
                            ImageData imageData = new ImageData(mediaUrl, video.width, video.height);
                            mediaCreative.images.add(imageData);
                            creative.eventTracker.mergeFrom(video.eventTracker, 0.0F);
                            creative.sequence = video.sequence;
                        }
                    }

                    if (creative != null)
                    {
                        wrapper.creative = creative;
                        // The first file that yields a creative ends the method, so later files
                        // are never read.
                        return adResponseResult; // taking only the first creative
                    }
                }
                return adResponseResult;
            }
            else
            {
                // Recorded when no ad was collected, for example after a failed parser setup or in
                // XML without a usable InLine ad.
                AdErrorCode errorCode = AdErrorCode.NO_VAST_AD;
                if (parseResult.errorCode == null) {
                    parseResult.errorCode = errorCode;
                }
            }
        }
        else // JSON parse
        {
            // parseJsonResponse receives the callback, request, ksids and parseResult. A null
            // return means there is no usable JSON and is recorded below as NO_RESPONSE.
            JSONObject jsonObject = parseJsonResponse(response, callback, adRequestBase, ksids, parseResult);
            if (jsonObject != null)
            {
                if (adResponseResult == null) {
                    adResponseResult = new AdResponseResult();
                }

                // The script is stored before the sections are read, so both the creative parsers
                // below and later parseJsonAd calls use this response's script.
                mraidScript = jsonObject.optString("mraid.js");

                String adType = context.adType;
                JSONObject adObject;
                // Fullscreen and rewarded requests read the same sections: the fullscreen object
                // first, then the rewarded one. For example, a rewarded request answered only with
                // a rewarded key still finds its ad on the second lookup. Other ad types read the
                // key equal to the type.
                if ("fullscreen".equals(adType) || "rewarded".equals(adType))
                {
                    adObject = jsonObject.optJSONObject("fullscreen");
                    if (adObject == null) {
                        adObject = jsonObject.optJSONObject("rewarded");
                    }
                }
                else
                {
                    adObject = jsonObject.optJSONObject(adType);
                }

                if (adObject == null)
                {
                    // With no section for the ad type, mediation is tried only if it is enabled
                    // and a mediation object exists, and this parser is passed in as the listener.
                    // NO_ADS is recorded in either case, so the caller may get a result holding a
                    // mediation ad together with that code.
                    if (context.mediationEnabled)
                    {
                        JSONObject mediationObject = jsonObject.optJSONObject("mediation");
                        if (mediationObject != null)
                        {
                            MediationParser mediationParser = new MediationParser(this, config, context, parserContext);
                            MediationAd mediationAd = mediationParser.parse(mediationObject, parseResult);
                            if (mediationAd != null) {
                                adResponseResult.mediationAd = mediationAd;
                            }
                        }
                    }

                    AdErrorCode errorCode = AdErrorCode.NO_ADS;
                    if (parseResult.errorCode == null) {
                        parseResult.errorCode = errorCode;
                    }
                    return adResponseResult;
                }

                // Only the first banner is read, and any further banners are ignored.
                JSONArray banners = adObject.optJSONArray("banners");
                if (banners != null && banners.length() > 0)
                {
                    JSONObject banner = banners.optJSONObject(0);
                    // If the first entry is not an object, the result comes back without a
                    // creative and no error code is added.
                    if (banner != null)
                    {
                        String type = banner.optString("type", "");
                        // An additionalData banner carries no ad. It points to another request,
                        // whose config is built here from the banner and the current config.
                        if ("additionalData".equals(type))
                        {
                            ServiceStatsParser statsParser = new ServiceStatsParser(config, context, parserContext);
                            AdConfig childConfig = null;

                            int redirectCount = config.redirectCount;
                            // Uses the same depth limit as VAST wrappers: depths 0 through 4 may
                            // go on, and the child gets depth plus one.
                            if (redirectCount < 5)
                            {
                                // The banner id defaults to the current config's id.
                                int id = banner.optInt("id", config.id);

                                String url = banner.optString("url");
                                // Without a URL, NO_URL is recorded and a Required field error is
                                // logged with the slot id and the config name, or the config URL
                                // when the name is null. No child config is made.
                                if (TextUtils.isEmpty(url))
                                {
                                    AdErrorCode errorCode = AdErrorCode.NO_URL;
                                    if (parseResult.errorCode == null) {
                                        parseResult.errorCode = errorCode;
                                    }

                                    String msg = StringFormatter.format("No url in additionalData Id = ", id);
                                    ErrorLogger logger = ErrorLogger.create("Required field");
                                    logger.message = msg;
                                    logger.slotId = context.slotId;
                                    logger.source = config.name == null ? config.url : config.name;
                                    logger.log(parserContext);
                                }
                                else
                                {
                                    // The child config is parsed from the URL and is one redirect
                                    // deeper than the current config.
                                    AdConfig additionalConfig = AdConfig.parse(url);
                                    additionalConfig.redirectCount = redirectCount + 1;
                                    additionalConfig.id = id;
                                    // doAfter, doOnEmptyResponseFromId and isMidrollPoint come
                                    // from the banner, and the child keeps its parsed values when
                                    // the keys are missing.
                                    additionalConfig.doAfter = banner.optBoolean("doAfter", additionalConfig.doAfter);
                                    additionalConfig.doOnEmptyResponseFromId = banner.optInt("doOnEmptyResponseFromId", additionalConfig.doOnEmptyResponseFromId);
                                    additionalConfig.isMidrollPoint = banner.optBoolean("isMidrollPoint", additionalConfig.isMidrollPoint);

                                    // This setting and those below follow one rule: a value
                                    // already set in the current config wins, and the banner
                                    // counts only when it is unset, meaning null or negative. For
                                    // example, a config delay of 3.0 with a banner delay of 5.0
                                    // gives 3.0, while a config delay of -1.0 with a banner delay
                                    // of 5.0 gives 5.0.
                                    float allowCloseDelay = config.allowCloseDelay;
                                    if (allowCloseDelay < 0) {
                                        allowCloseDelay = (float) banner.optDouble("allowCloseDelay", additionalConfig.allowCloseDelay);
                                    }
                                    additionalConfig.allowCloseDelay = allowCloseDelay;

                                    // Boolean settings are read from the banner only when the key
                                    // exists, so a missing key leaves null rather than false.
                                    Boolean allowClose = config.allowClose;
                                    if (allowClose == null) {
                                        if (banner.has("allowClose")) {
                                            allowClose = banner.optBoolean("allowClose");
                                        }
                                    }
                                    additionalConfig.allowClose = allowClose;

                                    Boolean hasPause = config.hasPause;
                                    if (hasPause == null) {
                                        if (banner.has("hasPause")) {
                                            hasPause = banner.optBoolean("hasPause");
                                        }
                                    }
                                    additionalConfig.hasPause = hasPause;

                                    Boolean allowSeek = config.allowSeek;
                                    if (allowSeek == null) {
                                        if (banner.has("allowSeek")) {
                                            allowSeek = banner.optBoolean("allowSeek");
                                        }
                                    }
                                    additionalConfig.allowSeek = allowSeek;

                                    Boolean allowSkip = config.allowSkip;
                                    if (allowSkip == null) {
                                        if (banner.has("allowSkip")) {
                                            allowSkip = banner.optBoolean("allowSkip");
                                        }
                                    }
                                    additionalConfig.allowSkip = allowSkip;

                                    Boolean allowTrackChange = config.allowTrackChange;
                                    if (allowTrackChange == null) {
                                        if (banner.has("allowTrackChange")) {
                                            allowTrackChange = banner.optBoolean("allowTrackChange");
                                        }
                                    }
                                    additionalConfig.allowTrackChange = allowTrackChange;

                                    Boolean openInBrowser = config.openInBrowser;
                                    if (openInBrowser == null) {
                                        if (banner.has("openInBrowser")) {
                                            openInBrowser = banner.optBoolean("openInBrowser");
                                        }
                                    }
                                    additionalConfig.openInBrowser = openInBrowser;

                                    Boolean directLink = config.directLink;
                                    if (directLink == null) {
                                        if (banner.has("directLink")) {
                                            directLink = banner.optBoolean("directLink");
                                        }
                                    }
                                    additionalConfig.directLink = directLink;

                                    Boolean allowReplay = config.allowReplay;
                                    if (allowReplay == null) {
                                        if (banner.has("allowReplay")) {
                                            allowReplay = banner.optBoolean("allowReplay");
                                        }
                                    }
                                    additionalConfig.allowReplay = allowReplay;

                                    Boolean allowBackButton = config.allowBackButton;
                                    if (allowBackButton == null) {
                                        if (banner.has("allowBackButton")) {
                                            allowBackButton = banner.optBoolean("allowBackButton");
                                        }
                                    }
                                    additionalConfig.allowBackButton = allowBackButton;

                                    Boolean automute = config.automute;
                                    if (automute == null) {
                                        if (banner.has("automute")) {
                                            automute = banner.optBoolean("automute");
                                        }
                                    }
                                    additionalConfig.automute = automute;

                                    Boolean autoplay = config.autoplay;
                                    if (autoplay == null) {
                                        if (banner.has("autoplay")) {
                                            autoplay = banner.optBoolean("autoplay");
                                        }
                                    }
                                    additionalConfig.autoplay = autoplay;

                                    int style = config.style;
                                    // A negative style, like a negative clickArea below, counts as
                                    // unset. The banner's value is used then, or the child's own
                                    // parsed value if the banner has none.
                                    if (style < 0) {
                                        style = banner.optInt("style", additionalConfig.style);
                                    }
                                    additionalConfig.style = style;

                                    int clickArea = config.clickArea;
                                    if (clickArea < 0) {
                                        clickArea = banner.optInt("clickArea", additionalConfig.clickArea);
                                    }
                                    additionalConfig.clickArea = clickArea;

                                    Boolean logErrors = config.logErrors;
                                    // The value chosen here is also used below as the
                                    // error-logging switch for the adChoices parser.
                                    if (logErrors == null) {
                                        if (banner.has("logErrors")) {
                                            logErrors = banner.optBoolean("logErrors");
                                        }
                                    }
                                    additionalConfig.logErrors = logErrors;

                                    float point = config.point;
                                    // point is taken from the banner only when the config has none
                                    // and the banner has the key. A negative banner value is
                                    // logged as a Bad value and stored as -1.0; for example, -3
                                    // becomes -1.0.
                                    if (point < 0 && banner.has("point")) {
                                        point = (float) banner.optDouble("point");
                                        if (point < 0) {
                                            ErrorLogger logger = ErrorLogger.create("Bad value");
                                            logger.message = "Wrong value -1.0 for point in additionalData object";
                                            logger.slotId = context.slotId;
                                            logger.source = config.name == null ? config.url : config.name;
                                            logger.log(parserContext);
                                            point = -1.0f;
                                        }
                                    }
                                    additionalConfig.point = point;

                                    float pointP = config.pointP;
                                    if (pointP < 0 && banner.has("pointP")) {
                                        pointP = (float) banner.optDouble("pointP");
                                        // pointP accepts 0 through 100 inclusive; a value such as
                                        // 150 or -2 is logged and stored as -1.0.
                                        if (pointP < 0 || pointP > 100) {
                                            ErrorLogger logger = ErrorLogger.create("Bad value");
                                            logger.message = "Wrong value -1.0 for pointP in additionalData object";
                                            logger.slotId = context.slotId;
                                            logger.source = config.name == null ? config.url : config.name;
                                            logger.log(parserContext);
                                            pointP = -1.0f;
                                        }
                                    }
                                    additionalConfig.pointP = pointP;

                                    ArrayList<EventUrl> trackers0;
                                    // The config trackers are copied into a new list. That list
                                    // then either becomes the child's tracker list, or is appended
                                    // after trackers the child already has, so the child's own
                                    // trackers come first.
                                    ArrayList<EventUrl> trackers = config.trackers;
                                    if (trackers != null) {
                                        trackers0 = new ArrayList<>(trackers);
                                    } else {
                                        trackers0 = null;
                                    }

                                    trackers = additionalConfig.trackers;
                                    if (trackers == null) {
                                        additionalConfig.trackers = trackers0;
                                    } else {
                                        if (trackers0 != null) {
                                            trackers.addAll(trackers0);
                                        }
                                    }

                                    // omData starts as the config's value. A banner omdata object
                                    // is parsed with that value passed in, and the parser's result
                                    // replaces it.
                                    OmData omData = config.omData;
                                    JSONObject omObject = banner.optJSONObject("omdata");
                                    if (omObject != null) {
                                        OmDataParser omDataParser = new OmDataParser(context, config.url, true, parserContext);
                                        omData = omDataParser.parse(omData, omObject);
                                    }
                                    additionalConfig.omData = omData;

                                    JSONArray serviceStatistics = banner.optJSONArray("serviceStatistics");
                                    if (serviceStatistics != null)
                                    {
                                        // Entries that are not objects, and objects the parser
                                        // turns into null, are skipped, so only parsed URLs are
                                        // added to the child's service stats.
                                        for (int i = 0; i < serviceStatistics.length(); i++)
                                        {
                                            JSONObject statObject = serviceStatistics.optJSONObject(i);
                                            if (statObject == null) {
                                                continue;
                                            }
                                            EventUrl eventUrl = statsParser.parse(statObject, -1.0F);
                                            if (eventUrl != null) {
                                                additionalConfig.serviceStats.add(eventUrl);
                                            }
                                        }
                                    }
                                    // Event trackers in the banner are parsed into the child's
                                    // event tracker, with the child's id given as a string and
                                    // -1.0 as the duration.
                                    statsParser.parseInto(additionalConfig.eventTracker, banner, String.valueOf(additionalConfig.id), -1.0F);

                                    AdChoices adChoices = config.adChoices;
                                    // The banner's adChoices object is parsed only when the config
                                    // has none. Error logging defaults to true when logErrors
                                    // stayed null.
                                    if (adChoices == null)
                                    {
                                        JSONObject adChoicesObject = banner.optJSONObject("adChoices");
                                        if (adChoicesObject != null)
                                        {
                                            AdChoicesParser parser = new AdChoicesParser();
                                            adChoices = parser.parse(adChoicesObject, null, additionalConfig.name,
                                                    context.slotId, logErrors != null ? logErrors : true, parserContext);
                                        }
                                    }
                                    additionalConfig.adChoices = adChoices;

                                    String advertisingLabel = config.advertisingLabel;
                                    // Like the Boolean settings, the banner's label is used only
                                    // when the config has none and the key is present.
                                    if (advertisingLabel == null) {
                                        if (banner.has("advertisingLabel")) {
                                            advertisingLabel = banner.optString("advertisingLabel");
                                        }
                                    }
                                    additionalConfig.advertisingLabel = advertisingLabel;

                                    childConfig = additionalConfig;
                                }
                            }
                            else {
                                // Past the depth limit, MAX_REDIRECTS is recorded and no child is
                                // made.
                                AdErrorCode errorCode = AdErrorCode.MAX_REDIRECTS;
                                if (parseResult.errorCode == null) {
                                    parseResult.errorCode = errorCode;
                                }
                                Log2.debug(null, "AdditionalDataParser: Got additional data, but max redirects limit exceeded");
                            }

                            // A child is added only when it was built, so a missing URL or the
                            // depth limit adds nothing. Either way the result comes back without a
                            // creative.
                            if (childConfig != null) {
                                config.children.add(childConfig);
                            }
                        }
                        else
                        {
                            // regular banner
                            CreativeParser parser = new CreativeParser(config, context, parserContext);
                            // If the banner yields no creative, the result is still returned, with
                            // its creative field left unchanged.
                            AdCreative creative = parser.parse(banner, mraidScript, parseResult);
                            if (creative != null) {
                                adResponseResult.creative = creative;
                            }
                        }
                    }
                    // Returned whenever a first banner exists, whichever branch ran.
                    return adResponseResult;
                }
                else
                {
                    // Recorded when the section has no banners array or the array is empty.
                    AdErrorCode errorCode = AdErrorCode.NO_BANNERS;
                    if (parseResult.errorCode == null) {
                        parseResult.errorCode = errorCode;
                    }
                }
            }
            else
            {
                AdErrorCode errorCode = AdErrorCode.NO_RESPONSE;
                if (parseResult.errorCode == null) {
                    parseResult.errorCode = errorCode;
                }
            }
        }
        // Returns the passed or created result, which is null when the caller passed null and no
        // branch created one.
        return adResponseResult;
    }
}
