/*
 * Exercises library classes one at a time, each through its public entry point. Every test builds
 * the object directly, sets the fields or static hooks it depends on, feeds in input and asserts
 * on what is visible afterwards: strings, view state, view-model values or recorded callbacks.
 * Static hooks such as SdkUiInitializer.apiLayer, CustomBrowserStore.SINGLETON and the OtpApi
 * statics are never reset, so each test assigns them before use. The upload helper puts a PNG of a
 * chosen size on the class rule's server, and the returned bitmap's width shows which upload was
 * fetched. Native graphics mode gives bitmaps real pixels, which the pixel and width checks need.
 */
package com.raltarel.app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.payu.checkoutpro.models.PayUCheckoutProConfig;
import com.payu.custombrowser.Bank;
import com.payu.custombrowser.PackageListDialogFragment;
import com.payu.custombrowser.PayUCustomBrowserCallback;
import com.payu.custombrowser.bean.CustomBrowserResultData;
import com.payu.custombrowser.bean.CustomBrowserConfig;
import com.payu.custombrowser.bean.CustomBrowserStore;
import com.payu.custombrowser.util.ViewFinder;
import com.payu.custombrowser.wrapper.UpiSdkBridge;
import com.payu.ui.ViewIds;
import com.payu.base.models.EMIOption;
import com.payu.base.models.SavedCardOption;
import com.payu.ui.model.widgets.RoundedCornerBottomSheet;
import com.payu.ui.view.customViews.BackKeyListener;
import com.payu.ui.view.customViews.BottomSheetListener;
import com.payu.ui.view.customViews.CustomViewClickListener;
import com.payu.ui.view.customViews.InputTextWatcher;
import com.payu.ui.view.customViews.PaymentOptionView;
import com.payu.ui.view.customViews.PaymentOptionView2;
import com.payu.ui.view.activities.CheckoutActivity;
import com.payu.ui.view.customViews.CardDetailsView;
import com.payu.ui.view.fragments.PaymentFragment;
import com.payu.ui.view.fragments.EmiOptionsFragment;
import com.payu.ui.view.fragments.PaymentOptionObserver;
import com.payu.ui.view.fragments.ViewUpdateObserver;
import com.payu.ui.viewmodel.BankViewModel;
import com.payu.ui.viewmodel.EmiViewModel;
import com.payu.ui.viewmodel.Event;
import com.payu.ui.viewmodel.PaymentViewModel;
import com.payu.ui.viewmodel.SaveCardViewModel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.OtpCallbackHolder;
import androidx.transition.OtpResponseHandler;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.mp4.SlowMotionData;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.RegistrarComponentFactory;
import com.google.firebase.components.LazyInstanceProvider;
import com.google.firebase.components.NoOpComponentHandler;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.payu.assetprovider.AssetManager;
import com.payu.assetprovider.BitmapCallback;
import com.payu.base.listeners.OnFetchImageListener;
import com.payu.base.models.ImageParam;
import com.payu.base.models.PayUPaymentParams;
import com.payu.checkoutpro.layers.PayUbizApiLayer;
import com.payu.base.models.PaymentOption;
import com.payu.checkoutpro.factory.PayHashBuilder;
import com.payu.commonui.model.widgets.PayUBottomSheetFragment;
import com.payu.otpassist.OtpViewModel;
import com.payu.payuanalytics.analytics.model.PayUAnalytics;
import com.payu.otpassist.apis.OtpApi;
import com.payu.otpassist.listeners.PayUOtpAssistCallback;
import com.payu.socketverification.socketclient.engineio.parser.PacketData;
import com.payu.socketverification.socketclient.engineio.parser.PacketParser;
import com.payu.socketverification.socketclient.yeast.Yeast;
import com.payu.ui.SdkUiInitializer;
import com.payu.ui.ViewIds;
import com.payu.ui.model.models.FragmentModel;
import com.payu.ui.view.CardDetailsTextWatcher;
import com.payu.ui.view.fragments.CardDetailsFragment;
import com.raltarel.app.BackendRule;
import com.raltarel.app.R;
import com.raltarel.app.dashboard.fragment.ProfileFragment;
import com.raltarel.app.model.StateModel;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The outside-SDK pieces of the first commit, each through its public call. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryPiecesTest {
    /**
     * Static, so one server serves the whole class; both image tests upload to it and fetch from
     * it.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void payHashBuilderGivesHashStringNameAndPostSaltPerApi() {
        // Additional charges, their percentage and udf1 are included because they show up in the
        // hash string and the post-salt below.
        PayUPaymentParams params = new PayUPaymentParams.Builder().setKey("K").setTransactionId("T1")
                .setAmount("10").setProductInfo("P").setFirstName("A").setEmail("a@b.c")
                .setAdditionalCharges("CC:10").setPercentageAdditionalCharges("5")
                .setAdditionalParams(new HashMap<>(Collections.singletonMap("udf1", "u"))).build();
        // The second constructor argument is null; none of the hashes below need it.
        PayHashBuilder builder = new PayHashBuilder(params, null);

        // The verify hash is key, command and transaction id joined by pipes, with a trailing pipe
        // and no salt at the end.
        assertEquals("K|verify_payment|T1|", builder.buildHashParams("verify_payment").get("hashString"));
        Map<String, String> source = builder.buildHashParams("payment_source");
        assertEquals("K|T1|10|P|A|a@b.c|u|null|null|null|null||||||", source.get("hashString"));
        // The post-salt starts with a separator, then holds the additional charges and then the
        // percentage.
        assertEquals("|CC:10|5", source.get("postSalt"));
        // With these params, the field after the command reads default.
        assertEquals("K|delete_payment_instrument|default|",
                builder.buildHashParams("delete_payment_instrument").get("hashString"));
        // offerKeys is missing from the additional params: no hash, no exception.
        assertTrue(builder.buildHashParams("check_offer_details").isEmpty());
        // lookup_post_data is missing: no hash either.
        assertTrue(builder.buildHashParams("lookup_api_hash").isEmpty());
        // An unknown API name gives an empty map rather than null or an exception, like the two
        // cases above.
        assertTrue(builder.buildHashParams("no_such_api").isEmpty());
    }

    @Test
    public void engineIoPacketsAndYeastIds() throws Exception {
        // The first character is the packet type, 4 maps to message, and the rest is the data;
        // false turns off UTF-8 decoding.
        PacketData<String> message = PacketParser.decodePacket("4hello", false);
        assertEquals("message", message.type);
        assertEquals("hello", message.data);
        // A packet that holds only its type character has null data rather than an empty string.
        assertEquals(null, PacketParser.decodePacket("2", false).data);
        // A leading character that is not a known type yields the shared ERROR_PACKET instance,
        // which is why identity is checked.
        assertSame(PacketParser.ERROR_PACKET, PacketParser.decodePacket("ahello", false));
        // With UTF-8 decoding on, this character alone is an incomplete two-byte sequence, so
        // decoding fails and the error packet comes back.
        assertSame(PacketParser.ERROR_PACKET, PacketParser.decodePacket("4\u00c3", true));

        List<Object> out = new ArrayList<>();
        // The callback collects each encoded form; this payload is a string, and UTF-8 encoding is
        // on.
        PacketParser.encodePacket(new PacketData<>("message", "\u00e9"), true, out::add);
        // A byte-array payload is encoded in binary form, with UTF-8 off.
        PacketParser.encodePacket(new PacketData<>("message", new byte[] {1, 2}), false, out::add);
        // The type digit comes first, then the two UTF-8 bytes of the accented letter, each held
        // as one char.
        assertEquals("4\u00c3\u00a9", out.get(0));
        // Decoding with UTF-8 on reverses the encoding and restores the single accented character.
        assertEquals("\u00e9", PacketParser.decodePacket((String) out.get(0), true).data);
        // In binary form the type number becomes the first byte and the payload bytes follow
        // unchanged.
        assertTrue(Arrays.equals(new byte[] {4, 1, 2}, (byte[]) out.get(1)));
        assertEquals("message", PacketParser.decodeBinaryPacket((byte[]) out.get(1)).type);

        // 64 written in base 64 is one followed by zero, which here comes out as the text 10.
        assertEquals("10", Yeast.encodeNumber(64));
        // Two ids taken one after another must differ.
        assertNotEquals(Yeast.nextUniqueId(), Yeast.nextUniqueId());
    }

    @Test
    public void svgNumberWithManyDigitsNearTheLowerLimit() {
        String text = "1.234567890123456789e-41";
        // The value lies below Float's smallest normal value and has more digits than a float can
        // hold. The tolerance of 1e-44 allows a few subnormal steps of difference from
        // Float.parseFloat; the range 0 to the text's length parses the whole string.
        assertEquals(Float.parseFloat(text), new com.payu.assetprovider.svgHandler.NumberParser().parseNumber(0, text.length(), text), 1e-44f);
    }

    @Test
    public void cardNumberAndExpiryFormatting() {
        // The fragment is the target whose fields map receives the formatted card number.
        CardDetailsFragment form = new CardDetailsFragment();
        EditText card = new EditText(RuntimeEnvironment.getApplication());
        card.setId(ViewIds.et_add_card);
        // Spaces separate the card-number groups; the watcher rewrites the text as it changes.
        card.addTextChangedListener(new CardDetailsTextWatcher(card, 5, ' ', form));
        card.setText("4111111111111111");
        // Sixteen digits are grouped four by four.
        assertEquals("4111 1111 1111 1111", card.getText().toString());
        card.setText("378282246310005");
        // Fifteen digits are grouped 4, 6 and 5, and the formatted text is stored in the
        // fragment's fields map under the view's id.
        assertEquals("3782 822463 10005", form.fields.get(ViewIds.et_add_card));

        EditText expiry = new EditText(RuntimeEnvironment.getApplication());
        expiry.setId(ViewIds.etExpiry);
        // The same watcher class, given a slash separator, formats the expiry field.
        expiry.addTextChangedListener(new CardDetailsTextWatcher(expiry, 0, '/', form));
        expiry.setText("123");
        // The slash goes after the first two digits, so 123 becomes 12/3.
        assertEquals("12/3", expiry.getText().toString());
    }

    @Test
    public void statePickClosesTheDialogAndPassesTheState() {
        List<String> picked = new ArrayList<>();
        Dialog dialog = new Dialog(RuntimeEnvironment.getApplication());
        // The dialog is shown first so the test can see the pick close it.
        dialog.show();
        StateModel state = new StateModel("Kerala", "7", "1");
        // The adapter's listener receives the type string and the picked model, which the recorder
        // joins as type:name.
        ProfileFragment.StateListAdapter adapter = new ProfileFragment.StateListAdapter(
                RuntimeEnvironment.getApplication(), new ArrayList<>(Collections.singletonList(state)), "1", dialog,
                (type, model) -> picked.add(type + ":" + model.getName()));
        // Click listener kind 1 hands the state to the adapter, which passes it on and dismisses
        // the dialog.
        new com.payu.ui.model.adapters.viewholders.NbOptionAndStateClickListener(1, adapter, state).onClick(new View(RuntimeEnvironment.getApplication()));
        assertEquals(Collections.singletonList("1:Kerala"), picked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exoPlayerComparatorsAndCreators() throws Exception {
        // Unset values first, then ascending.
        com.google.android.exoplayer2.trackselection.TrackPreferenceComparator formatValue = new com.google.android.exoplayer2.trackselection.TrackPreferenceComparator(1);
        // Kind 1 compares plain values: NO_VALUE sorts before any set value, and set values sort
        // in ascending order.
        assertTrue(formatValue.compare(Format.NO_VALUE, 5) < 0);
        assertTrue(formatValue.compare(3, 5) < 0);
        // Formats by bitrate, highest first.
        Format high = new Format.Builder().setAverageBitrate(900).build();
        Format low = new Format.Builder().setAverageBitrate(100).build();
        // Kind 2 compares formats by bitrate, so 900 before 100 gives a negative result.
        assertTrue(new com.google.android.exoplayer2.trackselection.TrackQualityComparator(2).compare(high, low) < 0);
        // Cache spans least recently used first.
        CacheSpan old = new CacheSpan("k", 0, 10, 1L, new File("a"));
        CacheSpan recent = new CacheSpan("k", 10, 10, 2L, new File("b"));
        // The fourth constructor argument is the last-touch time, so the span touched at 1 sorts
        // before the one touched at 2.
        assertTrue(new com.google.android.exoplayer2.trackselection.CacheSpanLruComparator(1).compare(old, recent) < 0);
        // Slow-motion segments by start time; payment options by bank name, ignoring case.
        assertTrue(new com.google.android.exoplayer2.metadata.mp4.SegmentOrBankNameComparator(0).compare(
                new SlowMotionData.Segment(0, 100, 2), new SlowMotionData.Segment(50, 100, 2)) < 0);
        PaymentOption axis = new PaymentOption();
        axis.setBankName("axis");
        PaymentOption bob = new PaymentOption();
        bob.setBankName("Bank of Baroda");
        // Compared ignoring case, axis sorts before Bank of Baroda because a comes before b; a
        // case-sensitive comparison would put the capital B first.
        assertTrue(new com.google.android.exoplayer2.metadata.mp4.SegmentOrBankNameComparator(1).compare(axis, bob) < 0);
        // A track-selection override comes back from its bundle.
        DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(1, 2, 3);
        // An override for group 1 with tracks 2 and 3, turned into a bundle and back, must equal
        // the original.
        assertEquals(override, DefaultTrackSelector.SelectionOverride.CREATOR.fromBundle(override.toBundle()));
        // Util's future chaining: the output future takes the transformed input.
        SettableFuture<Integer> out = SettableFuture.create();
        // Kind 0 of the task chains futures: the input is already done with 2, the function
        // multiplies it by 3, and run() completes the output future.
        new com.google.android.exoplayer2.util.ChainFutureOrPlaceWatermarkTask(0, Futures.immediateFuture(2), out,
                (AsyncFunction<Integer, Integer>) x -> Futures.immediateFuture(x * 3)).run();
        // get() does not block here, because run() has already set the output to 6.
        assertEquals(Integer.valueOf(6), out.get());
    }

    @Test
    public void checkoutHandlersAndObserversUpdateTheScreenState() {
        // FragmentActivity supplies the fragment manager that the payment fragment and sheets
        // below need.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The action button follows the email pattern; the text is kept either way.
        PaymentOptionView.InputField field = new PaymentOptionView.InputField();
        field.editText = new EditText(activity);
        field.editText.setInputType(33);
        field.actionButton = new View(activity);
        // Because this is the primary input, the watcher also copies the text into primaryInput.
        field.isPrimaryInput = true;
        field.editText.addTextChangedListener(new InputTextWatcher(field));
        field.editText.setText("a@b");
        // a@b has no dot after the @, so the pattern fails and the button is disabled.
        assertFalse(field.actionButton.isEnabled());
        field.editText.setText("a@b.in");
        assertTrue(field.actionButton.isEnabled());
        // The valid address turns the button on, and the text is copied to primaryInput.
        assertEquals("a@b.in", field.primaryInput);

        // Back cancels the bank option on key-down only, as the cancel click does.
        PaymentOptionView2 option = new PaymentOptionView2();
        option.viewModel = new BankViewModel();
        option.selectedOption = "AXIB";
        // A key-up event is ignored, so no option is cancelled yet.
        new BackKeyListener(option).onKey(null, 4, new KeyEvent(KeyEvent.ACTION_UP, 4));
        assertEquals(null, option.viewModel.cancelledOption.getValue());
        // Kind 1 is the cancel click, and it puts the selected option into cancelledOption.
        new CustomViewClickListener(option, 1).onClick(null);
        assertEquals("AXIB", option.viewModel.cancelledOption.getValue());

        // Saving the card sets the flag, asks to go ahead and closes the screen.
        PaymentFragment pay = new PaymentFragment();
        pay.viewModel = new SaveCardViewModel();
        // The fragment is added so that closing it later can be checked through isAdded().
        activity.getSupportFragmentManager().beginTransaction().add(pay, "pay").commitNow();
        pay.inputLayout = new TextInputLayout(activity);
        pay.optionalGroup = new View(activity);
        pay.optionSwitch = new Switch(activity);
        pay.optionSwitch.setChecked(true);
        // Replaces the static API layer; the save path calls through this hook, and a null config
        // is enough here.
        SdkUiInitializer.apiLayer = new SdkUiInitializer.ApiLayer() {
            @Override public void onBackPressed(Fragment fragment) { }
            @Override public PayUCheckoutProConfig getConfig() { return null; }
        };
        // Observer kind 0 given true sets the input box's stroke to the primary colour.
        new ViewUpdateObserver(pay, 0).onChanged(true);
        assertEquals(ContextCompat.getColor(activity, R.color.one_payu_colorPrimary), pay.inputLayout.getBoxStrokeColor());
        // Kind 3 given false hides the optional group and unchecks the switch.
        new ViewUpdateObserver(pay, 3).onChanged(false);
        assertEquals(View.GONE, pay.optionalGroup.getVisibility());
        assertFalse(pay.optionSwitch.isChecked());
        // Kind 2 is the save click: it sets the save flag, posts proceedWithPayment and removes
        // the fragment.
        new CustomViewClickListener(pay, 2).onClick(null);
        assertTrue(pay.viewModel.cardOption.getShouldSaveCard());
        assertEquals(Boolean.TRUE, pay.viewModel.proceedWithPayment.getValue());
        // Idling runs the removal posted by the click; without it, isAdded() would still be true.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pay.isAdded());

        // The sheet's close icon dismisses it.
        RoundedCornerBottomSheet sheet = new RoundedCornerBottomSheet();
        sheet.show(activity.getSupportFragmentManager(), "sheet");
        // show() commits asynchronously, so the looper is idled before the view is wired.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout sheetView = new FrameLayout(activity);
        ImageView close = new ImageView(activity);
        close.setId(ViewIds.ivBankDownClose);
        sheetView.addView(close);
        // The listener finds the close icon by its id in the given view and makes its click
        // dismiss the fragment tagged sheet.
        new BottomSheetListener(activity.getSupportFragmentManager(), "sheet").getInflatedView(sheetView, sheet);
        close.performClick();
        // Dismissal is also posted, so the looper is idled again before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isAdded());
    }

    @Test
    public void checkoutPayClicksFollowTheNetworkAndEmiObserversKeepTheirState() {
        // CheckoutActivity supplies the CVV field, the payment view model and the offline flag
        // used below.
        CheckoutActivity activity = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(connectivity);
        // The default active network counts as connected under Robolectric; it is kept so the test
        // can restore it later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        Fragment screen = new Fragment();
        // The fragment is added under the tag card so that screenTag can find it.
        activity.getSupportFragmentManager().beginTransaction().add(screen, "card").commitNow();
        CardDetailsView.CardInputField card = new CardDetailsView.CardInputField();
        card.detailsView = new CardDetailsView();
        card.detailsView.fragmentManager = activity.getSupportFragmentManager();
        card.screenTag = "card";
        card.view = new View(activity);
        card.paymentOption = new PaymentOption();
        card.saveCardCheckBox = new CheckBox(activity);
        card.saveCardCheckBox.setChecked(true);
        List<View> payClicks = new ArrayList<>();
        // Pay clicks that get through are recorded here, so the test can check they arrive only
        // while online.
        card.payClickListener = payClicks::add;
        View click = new View(activity);
        // The card sheet closes either way; online the save-card box is copied, then the pay click goes on.
        for (NetworkInfo state : Arrays.asList(online, null)) {
            network.setActiveNetworkInfo(state);
            RoundedCornerBottomSheet sheet = new RoundedCornerBottomSheet();
            sheet.show(activity.getSupportFragmentManager(), "sheet");
            shadowOf(Looper.getMainLooper()).idle();
            new com.payu.ui.model.adapters.viewholders.BnplAndCardSheetClickListener(1, sheet, card).onClick(click);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(sheet.isAdded());
        }
        // The online pass copied the checked box onto the payment option.
        assertTrue(card.paymentOption.getShouldSaveCard());
        // Only the online pass forwarded the click, so the list holds it just once.
        assertEquals(Collections.singletonList(click), payClicks);
        // The offline pass showed this snackbar instead of forwarding the click.
        assertEquals("No internet connection",
                ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());

        // A saved card gets the CVV and goes to the view model; offline it waits for the network.
        network.setActiveNetworkInfo(online);
        activity.cvvField = new EditText(activity);
        activity.cvvField.setText("123");
        activity.paymentViewModel = new PaymentViewModel();
        SavedCardOption saved = new SavedCardOption();
        // Quick-pay kind 1 copies the CVV text onto the saved card and posts the card to the view
        // model.
        new com.payu.ui.model.adapters.viewholders.QuickPayClickListener(activity, saved, 1).onClick(click);
        assertEquals("123", saved.getCvv());
        assertSame(saved, activity.paymentViewModel.paymentOption.getValue());
        // Online, no offline step is taken.
        assertFalse(activity.offlineStepTaken);
        network.setActiveNetworkInfo(null);
        // A fresh view model makes sure the null below is not left over from the first click.
        activity.paymentViewModel = new PaymentViewModel();
        new com.payu.ui.model.adapters.viewholders.QuickPayClickListener(activity, saved, 1).onClick(click);
        assertEquals(null, activity.paymentViewModel.paymentOption.getValue());
        // Offline, the card is not posted; the flag is set instead.
        assertTrue(activity.offlineStepTaken);
        // Offline, a connectivity receiver is registered, which is how the payment can wait for
        // the network.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));

        // EMI screen: the picked option, a one-shot state update, the list as independent copies.
        EmiOptionsFragment emi = new EmiOptionsFragment();
        emi.emiViewModel = new EmiViewModel();
        activity.getSupportFragmentManager().beginTransaction().add(emi, "emi").commitNow();
        List<Boolean> states = new ArrayList<>();
        // observeForever needs no lifecycle owner, and it records every state the observers post.
        emi.emiViewModel.state.observeForever(states::add);
        EMIOption option = new EMIOption();
        option.setBankName("HDFC");
        // Kind 0 stores the picked option on the fragment.
        new PaymentOptionObserver(emi, 0).onChanged(option);
        assertSame(option, emi.selectedEmiOption);
        Event<Boolean> fired = new Event<>(true);
        new PaymentOptionObserver(emi, 1).onChanged(fired);
        new PaymentOptionObserver(emi, 1).onChanged(fired);
        // Both calls pass the same Event, and its content is handed out only once, so a single
        // state is recorded.
        assertEquals(Collections.singletonList(true), states);
        new PaymentOptionObserver(emi, 2).onChanged(new ArrayList<>(Collections.singletonList(option)));
        emi.emiOptionsList.get(0).setBankName("SBI");
        // Kind 2 stores copies of the list's options, so renaming the stored one leaves the
        // original as HDFC.
        assertEquals("HDFC", option.getBankName());
    }

    /** The UPI SDK's callbacks, as its proxy delivers them to the bridge. */
    interface UpiSdkCallbacks {
        void isPaymentOptionAvailable(Boolean available, String code);
        void onPaymentOptionInitialisationFailure(Integer code, String option);
        void onVpaEntered(String vpa);
        void onPaymentOptionInitialisationSuccess();
    }

    @Test
    public void upiBridgeReportsAvailabilityAndHandsOutTheVpaCheck() {
        List<String> told = new ArrayList<>();
        // Records each availability report as option and flag, and passes an entered VPA straight
        // on to the verifier.
        CustomBrowserStore.SINGLETON.setPayuCustomBrowserCallback(new PayUCustomBrowserCallback() {
            @Override public void isPaymentOptionAvailable(CustomBrowserResultData result) {
                told.add(result.getPaymentOption() + " " + result.isPaymentOptionAvailable());
            }
            @Override public void onVpaEntered(String vpa, PackageListDialogFragment verifier) {
                told.add(vpa);
                verifier.verifyVpa(vpa);
            }
        });
        // Bank's static key and transaction id are set before the bridge logs any analytics.
        Bank.keyAnalytics = "K";
        Bank.transactionID = "T1";
        UpiSdkBridge bridge = new UpiSdkBridge();
        // The UPI SDK is not bundled: the check is logged as not available.
        bridge.checkPaymentOptionAvailable(RuntimeEnvironment.getApplication(), "Tez", "K", "T1", "h");
        // Checks the last logged event, the one the failed availability check just added.
        List<String> events = ViewFinder.getAnalytics(RuntimeEnvironment.getApplication()).events;
        assertTrue(events.get(events.size() - 1).contains("PaymentOptionAvailability_notavailable"));

        UpiSdkCallbacks sdk = (UpiSdkCallbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {UpiSdkCallbacks.class}, bridge.invocationHandler);
        // An available report adds TEZ to the store's set of payment options.
        sdk.isPaymentOptionAvailable(true, "Tez");
        assertTrue(CustomBrowserStore.SINGLETON.paymentOptions.contains(com.payu.custombrowser.util.PaymentOption.TEZ));
        // An initialisation failure removes TEZ from the set and reports it as not available.
        sdk.onPaymentOptionInitialisationFailure(1, "TEZ_FAILED");
        assertFalse(CustomBrowserStore.SINGLETON.paymentOptions.contains(com.payu.custombrowser.util.PaymentOption.TEZ));
        // Without the SDK the VPA check goes nowhere and throws nothing.
        sdk.onVpaEntered("a@upi");
        // The recorded order shows availability, then the failure report, then the VPA.
        assertEquals(Arrays.asList("TEZ true", "TEZ false", "a@upi"), told);

        // Initialisation success is logged and reported once, and PhonePe is recorded.
        bridge.activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        bridge.browserConfig = new CustomBrowserConfig();
        // The success path needs an activity, a config and an analytics object; a fresh analytics
        // object starts with no events, so exactly one can be counted.
        bridge.analytics = new PayUAnalytics();
        sdk.onPaymentOptionInitialisationSuccess();
        // Success reports PhonePe as available, added after the earlier entries.
        assertEquals(Arrays.asList("TEZ true", "TEZ false", "a@upi", "PHONEPE true"), told);
        assertEquals(1, bridge.analytics.events.size());
        assertTrue(CustomBrowserStore.SINGLETON.paymentOptions.contains(com.payu.custombrowser.util.PaymentOption.PHONEPE));
    }

    @Test
    public void payUBottomSheetShowsItsLayoutAndReportsCancel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        PayUBottomSheetFragment sheet = new PayUBottomSheetFragment();
        Bundle args = new Bundle();
        // The sheet inflates the layout passed under layoutId; this layout has a nameTv view,
        // which the listener checks for.
        args.putInt("layoutId", R.layout.state_city_dialog_adapter_item);
        sheet.setArguments(args);
        sheet.listener = new PayUBottomSheetFragment.BottomSheetListener() {
            @Override public void handleBottomSheetClose() { events.add("closed"); }
            @Override public void onSheetViewCreated(View v) { events.add("shown " + (v.findViewById(R.id.nameTv) != null)); }
        };
        sheet.show(activity.getSupportFragmentManager(), "sheet");
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the dialog is what triggers the close callback.
        sheet.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // The view was reported as shown, with the layout's view found, before the close was
        // reported.
        assertEquals(Arrays.asList("shown true", "closed"), events);
    }

    @Test
    public void assetManagerGivesBundledLogosAndCachesFetchedImages() throws Exception {
        AssetManager assets = AssetManager.Companion.getInstance(RuntimeEnvironment.getApplication());
        // Repeated lookups return the same instance, so the cache below carries over between
        // calls.
        assertSame(assets, AssetManager.Companion.getInstance(RuntimeEnvironment.getApplication()));
        Map<String, Bitmap> images = new HashMap<>();
        BitmapCallback keep = (key, details) -> images.put(key, (Bitmap) details.getImage());
        assets.get("AXIB", keep);
        assets.get("AXIS", keep);
        assets.get("HDFB", keep);
        // Only the top-left pixel is compared; AXIB and AXIS get the same bundled logo.
        assertEquals(images.get("AXIB").getPixel(0, 0), images.get("AXIS").getPixel(0, 0));
        // HDFB gets a different logo, so its first pixel differs.
        assertNotEquals(images.get("AXIB").getPixel(0, 0), images.get("HDFB").getPixel(0, 0));

        // A logo put on the backend stand-in is fetched once, then served from the cache until a
        // request carries a later update time.
        String url = backend.server.baseUrl() + "upload/bank_logo.png";
        // Traced: a 3×3 upload fetched with time 1 gives width 3. The 5×5 upload with the same
        // time still gives 3 from the cache. Time 2 fetches again and gives 5.
        upload(url, 3);
        assets.getBitmapFromURL(url, 1L, R.drawable.payu_placeholder, keep);
        upload(url, 5);
        assets.getBitmapFromURL(url, 1L, R.drawable.payu_placeholder, keep);
        // The second upload has not replaced the cached 3-pixel image.
        assertEquals(3, images.get(url).getWidth());
        assets.getBitmapFromURL(url, 2L, R.drawable.payu_placeholder, keep);
        // The later update time forced a new fetch.
        assertEquals(5, images.get(url).getWidth());
    }

    @Test
    public void netBankingHelperViewAndImageFetch() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bank bank = new Bank();
        activity.getSupportFragmentManager().beginTransaction().add(bank, "bank").commitNow();
        bank.hostActivity = activity;
        // The task draws its helper into this container, and the fragment must be added with its
        // host activity set first.
        bank.helperContainer = new FrameLayout(activity);
        // The button helper shows the JSON's text; the checkbox only when its flag is true.
        new com.google.android.exoplayer2.util.NetBankingHelperTask(2, bank, "button", "{\"btn_text\":\"Go on\",\"checkbox\":true}").run();
        assertEquals("Go on", ((Button) bank.helperContainer.findViewById(R.id.b_continue)).getText().toString());
        assertEquals(View.VISIBLE, bank.helperContainer.findViewById(R.id.checkbox).getVisibility());
        new com.google.android.exoplayer2.util.NetBankingHelperTask(2, bank, "button", "{\"btn_text\":\"Go\",\"checkbox\":false}").run();
        // A second run replaces the earlier helper rather than adding to it, so there is still one
        // child.
        assertEquals(1, bank.helperContainer.getChildCount());
        assertEquals(View.GONE, bank.helperContainer.findViewById(R.id.checkbox).getVisibility());
        assertTrue(bank.helpAvailable);
        // Without button text help is unavailable and the old helper goes.
        new com.google.android.exoplayer2.util.NetBankingHelperTask(2, bank, "button", "{\"btn_text\":\"\"}").run();
        // Empty button text turns help off and clears the container.
        assertFalse(bank.helpAvailable);
        assertEquals(0, bank.helperContainer.getChildCount());

        // Kind 1 hands the image fetch on to the asset provider.
        String url = backend.server.baseUrl() + "upload/nb_logo.png";
        upload(url, 4);
        List<Object> images = new ArrayList<>();
        // Kind 1 fetches the image through the API layer and passes the result to the listener.
        new com.google.android.exoplayer2.util.NetBankingHelperTask(1, new ImageParam(url, R.drawable.payu_placeholder),
                new PayUbizApiLayer(activity), (OnFetchImageListener) details -> images.add(details.getImage())).run();
        // Width 4 matches the upload, so the image came from the server and not from the
        // placeholder.
        assertEquals(4, ((Bitmap) images.get(0)).getWidth());
    }

    /**
     * PUTs a size×size PNG to the URL, so later fetches can be told apart by width; any response
     * other than 200 fails the test here.
     */
    private static void upload(String url, int size) throws Exception {
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            // PNG is lossless and ignores the quality argument.
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(200, put.getResponseCode());
    }

    @Test
    public void otpResponsesReachTheOtpScreenAndTheMerchant() {
        List<String> outcomes = new ArrayList<>();
        // The static holder is the merchant callback that the handler reports to.
        OtpCallbackHolder.callback = new PayUOtpAssistCallback() {
            @Override public void onPaymentSuccess(String merchant, String payU) { outcomes.add("paid " + payU); }
            @Override public void onPaymentFailure(String merchant, String payU) { outcomes.add("failed " + payU); }
            @Override public void onError(String code, String message) { outcomes.add("error " + code + " " + message); }
        };
        OtpApi.viewModel = new OtpViewModel();
        // A timer is installed so the test can see the handler clear it.
        OtpApi.timer = new CountDownTimer(60000, 1000) {
            @Override public void onTick(long left) { }
            @Override public void onFinish() { }
        };
        OtpResponseHandler handler = new OtpResponseHandler(new OtpApi());
        // Status 1 with a result array: the first result is stored on the view model and reported
        // as a failure, and the timer is set to null.
        handler.onPayUAsyncTaskResponse("submitOtp", "{\"status\":1,\"result\":[{\"status\":\"failure\"}]}", null, 200);
        assertEquals("{\"status\":\"failure\"}", OtpApi.viewModel.result);
        assertEquals(null, OtpApi.timer);
        // The handler cleared the timer, so a new one is installed before the next response.
        OtpApi.timer = new CountDownTimer(60000, 1000) {
            @Override public void onTick(long left) { }
            @Override public void onFinish() { }
        };
        // Status 0 is reported as an error with code 0 and the body's message.
        handler.onPayUAsyncTaskResponse("submitOtp", "{\"status\":0,\"message\":\"Invalid OTP\"}", null, 200);
        assertEquals(Arrays.asList("failed {\"status\":\"failure\"}", "error 0 Invalid OTP"), outcomes);
        // A status without a result, an empty result, a body that is no JSON: each is reported as an error.
        for (String body : Arrays.asList("{\"status\":1,\"message\":\"No result\"}",
                "{\"status\":1,\"result\":[],\"message\":\"Empty result\"}", "<html>Bad gateway</html>")) {
            OtpApi.timer = new CountDownTimer(60000, 1000) {
                @Override public void onTick(long left) { }
                @Override public void onFinish() { }
            };
            // Each body gets a fresh timer and response code 502. The error code is the body's
            // status, or 0 when the body is not JSON, in which case the raw body becomes the
            // message.
            handler.onPayUAsyncTaskResponse("submitOtp", body, null, 502);
        }
        assertEquals(Arrays.asList("failed {\"status\":\"failure\"}", "error 0 Invalid OTP", "error 1 No result",
                "error 1 Empty result", "error 0 <html>Bad gateway</html>"), outcomes);

        List<Fragment> backs = new ArrayList<>();
        // Records each fragment handed to onBackPressed.
        SdkUiInitializer.apiLayer = backs::add;
        FragmentModel screen = new FragmentModel();
        screen.fragment = new Fragment();
        // Built with a FragmentModel, the handler's back press passes that model's fragment to the
        // API layer.
        new OtpResponseHandler(screen).onBackPressed();
        assertEquals(Collections.singletonList(screen.fragment), backs);
    }

    @Test
    public void firebaseComponentLambdas() {
        // Kind 0 returns the stored value, and the null container is not used.
        assertEquals("value", new RegistrarComponentFactory("value", 0).create(null));
        // Kind 1 with the Crashlytics registrar returns the same FirebaseCrashlytics instance.
        assertSame(FirebaseCrashlytics.getInstance(), new RegistrarComponentFactory(new CrashlyticsRegistrar(), 1).create(null));
        // Kind 0 given a class name returns an instance of that class.
        assertTrue(new LazyInstanceProvider(CrashlyticsRegistrar.class.getName(), 0).get() instanceof CrashlyticsRegistrar);
        // Kind 1 returns the same object on every call for the same app.
        assertSame(new LazyInstanceProvider(FirebaseApp.getInstance(), 1).get(), new LazyInstanceProvider(FirebaseApp.getInstance(), 1).get());
        CrashlyticsRegistrar registrar = new CrashlyticsRegistrar();
        // The handler returns the registrar's components as they are.
        assertEquals(registrar.getComponents(), new NoOpComponentHandler().processRegistrar(registrar));
    }
}
