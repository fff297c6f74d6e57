/*
 * Builds and runs a themed phone dial pad. onCreateView writes first-run default settings and
 * loads drawables, colors and sounds by name through ThemeLoader. It then binds the ten digit keys
 * plus the star, hash, call, clear and add keys, and attaches separate listener objects that keep
 * a reference to the fragment and use its package-private fields and methods. Tapping the name or
 * number area steps through the contact loader's contacts and puts the contact's photo on the call
 * button. That tap also turns keys 4 to 9 into shortcut keys, with keys 0 to 3, star and hash
 * hidden; the view tags on those keys hold the names that launchApp switches on, and
 * resetSpeedDials brings the digits back. A number from the launching intent fills the pad, a
 * callback-number extra also presses call, and onDestroy detaches listeners, cancels the pending
 * intent runnable, releases the MediaPlayer and drops view references.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydetor.fullscreen.dialer.pro.contacts.ContactLoader;
import com.sydetor.fullscreen.dialer.pro.contacts.DialpadCallbacks;
import com.sydetor.fullscreen.dialer.pro.model.ContactEntry;
import com.sydetor.fullscreen.dialer.pro.helper.ActivityHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Random;

/**
 * This fragment presents a dial pad, allowing the user to dial phone numbers
 */
public class DialpadFragment extends Fragment implements DialpadCallbacks{

    //Views
    private ImageView callButton,clearButton;
    ImageView addButton;
    private ImageView hashButton,starButton;
    /**
     * Holds the dialed number: SpeedDialClickListener writes a contact's number here, and
     * launchApp passes its current text to the chosen app helper.
     */
    TextView numberText;

    TextView nameText,touchForT9Text;

    ImageView touchForT9Image;


    private LinearLayout numberContainer;
    private LinearLayout singleSimLayout;
    //Digit buttons 0 to 9
    ImageView[] digitButtons;
    int pageIndex = 0;

    //0 to 9 + star + hash
    private static final int NUMBER_OF_BUTTONS=12;
    String dialedNumber;

    boolean keypadSoundEnabled = true;

    /**
     * speedDialIndex is the position in the contact loader's list that the next tap on the name or
     * number area will show, and it wraps to 0 after the last contact; lastSpeedDialIndex is the
     * position just shown, and a value of -1 makes the next tap restart at 0.
     */
    int speedDialIndex=0,lastSpeedDialIndex=0;

    /**
     * The contact now shown in the name and number views, set by SpeedDialClickListener and
     * cleared in onDestroy.
     */
    ContactEntry selectedContact;

    //Load the contacts
    ContactLoader contactLoader;

    //Resources
    Resources resources;
    /**
     * Source of every themed drawable, color and sound asset; it must exist before bindViews and
     * setupListeners run, since both read from it, and resources holds the package resources it
     * returned.
     */
    ThemeLoader themeHelper;

    int selectedIndex=0;

    boolean callEnabled= true;
    boolean longPressEnabled= true;
    private Bitmap currentBitmap;

    SharedPreferences settingsPrefs;
    SharedPreferences appPrefs,introPrefs;
    boolean introShown=false;

    /**
     * One player reused for every key sound; setupListeners creates it only when absent, and
     * onDestroy releases it.
     */
    MediaPlayer keypadPlayer;


    Animation fadeInAnimation,fadeOutAnimation;

    LinearLayout slideLayout;

    Handler handler;
    /**
     * Kept in a field so onDestroy can cancel it if the 500 ms delay posted by handleIntentNumber
     * has not yet passed.
     */
    Runnable delayedRunnable;

    Activity hostActivity;

    boolean rateShown=false;
    SharedPreferences firstScreenPrefs;

    int lastKey= 0;

    /**
     * Cleared the first time the rate dialog is scheduled, so a second onCreateView on the same
     * fragment instance does not schedule it again.
     */
    boolean ratePending=true;

    Drawable cachedDrawable = null;

    //Speed dial icons fade in only the first time they are shown
    boolean firstAnimation = true;

    String cachedText = null;

    //Listeners
    private View.OnClickListener textClickListener = new SpeedDialClickListener(this);
    private View.OnLongClickListener keyLongClickListener = new KeyLongClickListener(this);
    private View.OnLongClickListener textLongClickListener = new ContactTextLongClickListener(this);


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialpade, null);

        settingsPrefs=getActivity().getSharedPreferences(
                "settings", Context.MODE_PRIVATE);
        // The "test" flag marks that the defaults below have been written; it is saved with them,
        // so the block runs only while that flag is absent from the "settings" store.
        boolean defaultsWritten = settingsPrefs.getBoolean("test", false);

        handler = new Handler();
        touchForT9Image = (ImageView) view.findViewById(R.id.touch_for_t9);
        touchForT9Text = (TextView) view.findViewById(R.id.touch_for_t9_text);

        introPrefs = getActivity().getApplicationContext().getSharedPreferences("loadintro",
                Context.MODE_PRIVATE);

        selectedIndex=0;

        if(!defaultsWritten){
            SharedPreferences.Editor edit = settingsPrefs.edit();
            edit.putBoolean("offonfullscreenid", true);
            edit.putBoolean("offonoutgoing", true);
            edit.putBoolean("offonincoming", true);
            edit.putBoolean("offoncallreceived", true);
            edit.putBoolean("test", true);
            edit.putBoolean("keypadsound",true);
            edit.putBoolean("hideallid", false);
            edit.putBoolean("hideid", true);
            edit.putBoolean("blockid", true);
            edit.putBoolean("quickTool", true);
            int incomingDelay=0;
            // The incoming delay defaults to 200 ms on Android 6.0 (API 23) and later and to 500
            // ms below it, while the outgoing delay is 600 ms on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                incomingDelay = 200;
            }
            else{
                incomingDelay = 500;
            }
            edit.putInt("outgoingdelay", 600);
            edit.putInt("incomingdelay", incomingDelay);
            // commit writes synchronously on this thread, so the defaults are stored before the
            // rest of the setup reads "keypadsound".
            edit.commit();
        }

        // Created before bindViews because bindViews sets every key icon and text color from this
        // loader.
        themeHelper = new ThemeLoader(getActivity());
        resources = themeHelper.getPackageResources();

        //bind views
        bindViews(view);

        //Setup listeners
        setupListeners();

        // Add and clear start invisible, which keeps their layout space, until showDialButtons
        // fades them in.
        hideActionButtons();

        //Init the contact loader
        initContactLoader();

        //Get the input from intent
        handleIntentNumber();

        firstScreenPrefs = getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        boolean isFirstStart = firstScreenPrefs.getBoolean("first_screen", true);
        // Runs only once the "first_screen" flag is false and only once per fragment instance; the
        // cast requires the host to be Starting_Activity, which owns rateDialog.
        if ((!isFirstStart)&&ratePending) {
            ratePending=false;
            ((Starting_Activity)getActivity()).rateDialog
                    .setMessage(getResources().getString(R.string.rate_message)).setTitle(getResources().getString(R.string.rate_title)).setCancelable(false).setLaunchCount(3)
                    .showAfter(2);
        }
        return view;
    }

    /**
     * INVISIBLE rather than GONE keeps the buttons' space in the layout while they are hidden.
     */
    protected void hideActionButtons(){
        addButton.setVisibility(View.INVISIBLE);
        clearButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDialpadReady() {

    }

    @Override
    public void onDialpadHidden() {

    }

    public void attachContext(Context context) {

    }

    /**
     * Passes the application context to the loader and registers this fragment as its
     * DialpadCallbacks.
     */
    protected void initContactLoader(){
        attachContext(getActivity());
        contactLoader = ContactLoader.getInstance(getActivity().getApplicationContext());
        contactLoader.setCallbacks(this);
    }

    /**
     * Setup listeners of views
     */
    private void setupListeners(){


        //Call/Clear button press and release effect changes
        setPressedStateDrawable(clearButton, themeHelper.getDrawable("d_clear_s",resources), themeHelper.getDrawable("d_clear",resources));
        setPressedStateDrawable(callButton, themeHelper.getDrawable("d_call_s",resources), themeHelper.getDrawable("d_call",resources));

        addButton.setImageDrawable(themeHelper.getDrawable("d_add", resources));

        // The watcher gets the fragment itself, so it can reach the views and helpers declared
        // here.
        numberText.addTextChangedListener(new NumberTextWatcher(this));
        // Created only when absent, so a second call keeps the same player.
        if (keypadPlayer == null)
            keypadPlayer = new MediaPlayer();

        //Setting focus to the number text view
        numberText.requestFocus();
        // NUMBER_OF_BUTTONS-2 is 10, which covers only the digit keys; star and hash are wired
        // separately below, and each listener gets both the index and the same digit as text, e.g.
        // i=7 gives "7".
        for (int i = 0; i < NUMBER_OF_BUTTONS-2; i++) {
            //convert integer numbers to string numbers
            final String s=String.valueOf(i);
            digitButtons[i].setOnClickListener(new DigitClickListener(this,i,s));
        }

        //Long press listener
        for (int i = 0; i < NUMBER_OF_BUTTONS-2; i++) {
            //convert integer numbers to string numbers
            final String s=String.valueOf(i);
            digitButtons[i].setOnLongClickListener(new DigitLongClickListener(this,s));
        }

        //Setting listeners for contact name number views
        numberContainer.setOnClickListener(textClickListener);
        nameText.setOnClickListener(textClickListener);
        numberContainer.setOnLongClickListener(textLongClickListener);
        nameText.setOnLongClickListener(textLongClickListener);

        //Make 0 longclickable
        digitButtons[0].setLongClickable(true);
        // Set after the long-press loop, so it replaces the DigitLongClickListener that key 0 got
        // there; a view keeps only one long-click listener.
        digitButtons[0].setOnLongClickListener(new ZeroLongClickListener(this));

        clearButton.setOnClickListener(new ClearClickListener(this));
        clearButton.setOnLongClickListener(new ClearLongClickListener(this));

        callButton.setOnClickListener(new CallClickListener(this));

        // The tags carry the symbol each key stands for, next to the digit keys whose tags are
        // managed by bindViews and the speed-dial methods.
        starButton.setTag("*");
        starButton.setOnClickListener(new StarClickListener(this));
        hashButton.setTag("#");
        hashButton.setOnClickListener(new HashClickListener(this));

        hashButton.setOnLongClickListener(new HashLongClickListener(this));
        starButton.setOnLongClickListener(new StarLongClickListener(this));

        addButton.setOnClickListener(new AddClickListener(this));
    }

    /**
     * App icon changes tap intro text
     */
    final void showTapIntro(){
        // The tap intro shows once: the flag is set to false as soon as it appears.
        if(introPrefs.getBoolean("tapintro",true)) {
            touchForT9Image.setVisibility(View.VISIBLE);
            touchForT9Text.setVisibility(View.VISIBLE);
            Animation up_down_anim = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),R.anim.up_down_for_into);
            touchForT9Image.startAnimation(up_down_anim);
            SharedPreferences.Editor intro_editor = introPrefs.edit();
            intro_editor.putBoolean("tapintro",false);
            intro_editor.commit();
        }
    }

    /**
     * App icons change , Remove tap intro
     */
    final void hideTapIntro(){
        touchForT9Image.setVisibility(View.GONE);
        touchForT9Text.setVisibility(View.GONE);
        touchForT9Image.setAnimation(null);

        // The popup shows only after the tap intro has already been shown, and only once; after
        // that both flags are false, so later calls just hide the tap intro views.
        if(introPrefs.getBoolean("popupintro",true) && !introPrefs.getBoolean("tapintro",true)) {
            showAppIconsPopup();
            SharedPreferences.Editor intro_editor = introPrefs.edit();
            intro_editor.putBoolean("popupintro", false);
            intro_editor.commit();
        }
    }
    // Popup related stuff
     PopupWindow introPopup;

    /**
     * App icons popup explains about the app icons
     */
    void showAppIconsPopup(){
        LayoutInflater userLayoutInflater =(LayoutInflater) getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = userLayoutInflater.inflate(R.layout.intro_layout_app_icons, null);

        // A full-screen, focusable popup; IntroPopupClickListener below gets the popup view so it
        // can react to taps on its background.
        introPopup = new PopupWindow (popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        introPopup.setTouchable(true);
        introPopup.setFocusable(true);
        introPopup.setOutsideTouchable(true);
        introPopup.setBackgroundDrawable(new BitmapDrawable(null, ""));
        introPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        LinearLayout popupBg = (LinearLayout) popupView.findViewById(R.id.window_popup);
        popupBg.setOnClickListener(new IntroPopupClickListener(this,popupView));
    }

    /**
     * This method contains code which used to launch apps according to the user
     * set order or according to the default order
     */
    final void launchApp(String appName){
        // The keypad is restored to plain digits before the app opens, so the pad shows digits
        // again afterwards.
        resetSpeedDials();
        // The case labels match the tags that loadSpeedDials puts on keys 4 to 9; "null" and any
        // unknown name open nothing, and each helper gets the current text of numberText.
        switch (appName){
            case "Whatsapp":
                //Whatsapp
                new ActivityHelper(getActivity()).openWhatsapp(numberText.getText().toString());
                break;
            case "Hike":
                //Hike
                new ActivityHelper(getActivity()).openHike(numberText.getText().toString());
                break;
            case "SMS":
                //Sms
                new ActivityHelper(getActivity()).openSms(numberText.getText().toString());
                break;
            case "Whatsapp Call":
                //Whatsapp call
                new ActivityHelper(getActivity()).openWhatsappCall(numberText.getText().toString());
                break;
            case "Viber":
                //Viber
                new ActivityHelper(getActivity()).openViber(numberText.getText().toString());
                break;
            case "Skype":
                //Skype
                new ActivityHelper(getActivity()).openSkype(numberText.getText().toString());
                break;
            case "null":
                //Nothing
                break;
            default:

                break;
        }
    }

    /**
     * This method used to animate the slidelayout upwards
     */
    protected void animateSlideUp() {

        Animation up = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.up);
        slideLayout.startAnimation(up);
    }

    /**
     * This add the onpressed and onrelease states to drawables
     */
    private void setPressedStateDrawable(ImageView imageView, Drawable pressed, Drawable unpressed) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed state must be added first: StateListDrawable uses the first state that
        // matches, and the empty state set added next matches every state.
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
        stateListDrawable.addState(new int[]{}, unpressed);
        imageView.setImageDrawable(stateListDrawable);
    }

    /**
     * Shows the add and clear buttons with a fade in
     */
    final void showDialButtons(){
        addButton.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.VISIBLE);
        // Loaded only when the field is null, but fadeInCallButton and loadSpeedDials replace this
        // shared field with a fresh animation.
        if(fadeInAnimation==null)
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myfadein);
        // Fill-after keeps the final frame of the fade, so the buttons stay fully shown once the
        // animation ends.
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setRepeatCount(0);
        addButton.startAnimation(fadeInAnimation);
        clearButton.startAnimation(fadeInAnimation);
    }

    /**
     * fadeout the add and clear button
     */
    protected void hideDialButtons() {
        addButton.setVisibility(View.INVISIBLE);
        clearButton.setVisibility(View.INVISIBLE);


        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myfadeout);
        fadeOutAnimation.setRepeatCount(0);
        addButton.startAnimation(fadeOutAnimation);
        clearButton.startAnimation(fadeOutAnimation);

    }

    /**
     * Reset Call Button
     */
    final void resetCallButton(){
        // Restores the same pressed and unpressed theme icons that setupListeners set, replacing
        // any contact photo.
        setPressedStateDrawable(callButton, themeHelper.getDrawable("d_call_s",resources), themeHelper.getDrawable("d_call",resources));

    }

    /**
     * This method is used to load contact photo to call button
     * @param number the phone number of the contact
     */
    final void loadContactPhoto(String number){
        Long contactId;
        try{
            // lookupContactId always returns an int written in decimal, possibly negative, so
            // parseLong accepts it; for example "-42" becomes -42.
            contactId =   Long.valueOf(Long.parseLong(lookupContactId(number)));
            currentBitmap =  loadContactBitmap(contactId);
            callButton.setImageBitmap(currentBitmap);
            fadeInCallButton();
            // Only the field is cleared; the button keeps showing the bitmap it was given.
            currentBitmap = null;
        } catch (FileNotFoundException e) {
            //Photo not found for this contact, so set the image to default unpressed
            setPressedStateDrawable(callButton, themeHelper.getDrawable("d_call_s",resources), themeHelper.getDrawable("d_call",resources));
        }
        catch (IOException e){
            //Problem while loading the photo, so the default icon replaces the previous contact's photo.
            resetCallButton();
        }

    }

    /**
     * lookup the contact id for a phone number, a random id if none matches
     * @param phoneNumber the phone number to look up
     * @return the contact id as a string
     */
    String lookupContactId(String phoneNumber){
        //Fallback id when no contact matches
        String contactID=""+new Random().nextInt();

        //Encode the lookup string as per URI
        phoneNumber = Uri.encode(phoneNumber);

        /*
         * The projection to use when querying the URI.
         */
        final String[] PROJECTION = new String[] { PhoneLookup.DISPLAY_NAME,
                PhoneLookup._ID };


        //Query the URI and get the matching contact id
        Cursor c = getActivity().getContentResolver().query(
                Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, phoneNumber),
                PROJECTION, null, null, null);
        // With no matching row, the random fallback id set above is returned unchanged.
        if (c.moveToFirst()) {
            int id = c.getInt(c.getColumnIndexOrThrow(PhoneLookup._ID));
            contactID = "" + id;
            // Each later row overwrites the id, so when several contacts match, the last row's id
            // is returned; for example rows 12 then 30 give "30".
            while(c.moveToNext()){
                int i = c.getInt(c.getColumnIndexOrThrow(PhoneLookup._ID));
                contactID = "" + i;
            }
        }
        c.close();

        return contactID;
    }

    /**
     * Load the contact photo associated for this called contact
     * @param contactId the contact id
     * @return the rounded contact photo
     * @throws java.io.IOException IOException
     */
    private Bitmap loadContactBitmap(Long contactId) throws IOException {
        // Builds the contact URI from the numeric id, e.g. id 30 gives the Contacts content URI
        // followed by "/30".
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);

        // Points at the contact's full-size display photo rather than the thumbnail.
        Uri photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
        Bitmap avatar = MediaStore.Images.Media.getBitmap(
                getActivity().getContentResolver(), photoUri);
        BitmapRounder bitmapRounder = new BitmapRounder();
        // The rounded result replaces the loaded bitmap and is what the call button shows.
        avatar  =  bitmapRounder.round(avatar);
      
        return avatar;
    }

    /**
     * fade in call button bitmap
     */
    final void fadeInCallButton(){
        // Loads a fresh fade-in each time, replacing the animation that showDialButtons caches in
        // the same field.
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myfadein);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setRepeatCount(0);
        callButton.startAnimation(fadeInAnimation);
    }

    /**
     * This method plays key sound associated with the key pressed
     * @param soundName name of the sound file without extension
     * @param player the player used to play the sound
     */
    void playKeySound(String soundName, MediaPlayer player) {
        // Read again on every key press; when the key is missing it defaults to false, although
        // the first-run defaults in onCreateView store true.
        keypadSoundEnabled = settingsPrefs.getBoolean("keypadsound",false);
        // A sound that is still playing is cut off, so fast key presses do not overlap.
        if (player.isPlaying()) {
            player.stop();
        }

        if(keypadSoundEnabled){

            try {
                // reset returns the player to its idle state, which setDataSource requires before
                // a new source can be set.
                player.reset();
                // Description: Retriving the assets and opening the file file descriptor
                AssetManager am = themeHelper.getAssets();
                AssetFileDescriptor afd;

                try {
                    // The theme's assets are tried first and the app's own assets second; for
                    // example soundName "5" opens "sounds/5.wav" in either place. If both fail,
                    // the IOException is caught below and no sound plays.
                    afd = am.openFd("sounds/"+soundName+".wav");

                }catch (Exception ex){
                    //Use default sound
                    afd = getActivity().getAssets().openFd("sounds/"+soundName+".wav");
                }

                // Description: Setting the player data from asset file descriptor
                player.setDataSource(afd.getFileDescriptor(),
                        afd.getStartOffset(), afd.getLength());
                // prepare blocks until the short asset is ready, so start can run straight after
                // it.
                player.prepare();
                player.start();


            }catch (IllegalStateException e){e.printStackTrace();}
            catch (IOException e){e.printStackTrace();}


        }
    }

    /**
     * This method gets the number from the incoming intent data or call back extra
     */
    private void handleIntentNumber() {

        //Getting Intent
        Intent receiverd_intent = getActivity().getIntent();

        // Either intent data, such as a tel: URI, or a "callbackno" extra is enough to fill the
        // number.
        if (receiverd_intent.getData() != null
                || receiverd_intent.getStringExtra("callbackno") != null) {
            String tempNo = "";
            // The scheme-specific part is the decoded number, so "tel:%2B12345" becomes "+12345".
            if (receiverd_intent.getData() != null)
                tempNo = receiverd_intent.getData().getSchemeSpecificPart();

            // When both are present the extra wins, because it overwrites tempNo after the data
            // has been read.
            if (receiverd_intent.getStringExtra("callbackno") != null) {
                tempNo = receiverd_intent.getStringExtra(
                        "callbackno").trim();
                numberText.setText(tempNo);
                // Relies on setupListeners having already attached CallClickListener; onCreateView
                // calls handleIntentNumber after it.
                callButton.performClick();
                // Removed once used, so a recreated pad view does not call again.
                receiverd_intent.removeExtra("callbackno");
            }

            // In the callback case this writes the same trimmed number again.
            numberText.setText(tempNo);


            //run after a short delay
            delayedRunnable = new IntentNumberRunnable(this);

            // The runnable runs after 500 ms on the main thread; it is kept in delayedRunnable so
            // onDestroy can remove it.
            handler.postDelayed(delayedRunnable, 500);

        }
    }

    /**
     * Bind the views to corresponding widgets
     *
     * @param view the inflated dial pad layout
     */
    private void bindViews(View view) {

        //Number text view
        numberText = (TextView) view.findViewById(R.id.numberTextView);

        //Call and Clear button
        callButton = (ImageView) view.findViewById(R.id.buttonCall);
        clearButton = (ImageView) view.findViewById(R.id.buttonC);

        //star
        starButton = (ImageView) view.findViewById(R.id.buttonStar);
        //Hash
        hashButton = (ImageView) view.findViewById(R.id.buttonHash);


        addButton = (ImageView) view.findViewById(R.id.buttonAdd);


        nameText = (TextView) view.findViewById(R.id.nameTextView);
        numberContainer = (LinearLayout) view.findViewById(R.id.numberTextContainer);

        singleSimLayout = (LinearLayout) view.findViewById(R.id.singleSimDial);

        // The array index equals the digit printed on the key, so digitButtons[i] is key i.
        digitButtons = new ImageView[10];
        digitButtons[0] = ((ImageView) view.findViewById(R.id.button0));
        digitButtons[1] = ((ImageView) view.findViewById(R.id.button1));
        digitButtons[2] = ((ImageView) view.findViewById(R.id.button2));
        digitButtons[3] = ((ImageView) view.findViewById(R.id.button3));
        digitButtons[4] = ((ImageView) view.findViewById(R.id.button4));
        digitButtons[5] = ((ImageView) view.findViewById(R.id.button5));
        digitButtons[6] = ((ImageView) view.findViewById(R.id.button6));
        digitButtons[7] = ((ImageView) view.findViewById(R.id.button7));
        digitButtons[8] = ((ImageView) view.findViewById(R.id.button8));
        digitButtons[9] = ((ImageView) view.findViewById(R.id.button9));

        // "empty" marks a key showing its plain digit; loadSpeedDials puts app names on keys 4 to
        // 9, and resetSpeedDials writes "empty" back.
        digitButtons[0].setTag("empty");
        digitButtons[1].setTag("empty");
        digitButtons[2].setTag("empty");
        digitButtons[3].setTag("empty");
        digitButtons[4].setTag("empty");
        digitButtons[5].setTag("empty");
        digitButtons[6].setTag("empty");
        digitButtons[7].setTag("empty");
        digitButtons[8].setTag("empty");
        digitButtons[9].setTag("empty");

        //Set the icons from the theme
        digitButtons[0].setImageDrawable(themeHelper.getDrawable("btn0_selector",resources));
        digitButtons[1].setImageDrawable(themeHelper.getDrawable("btn1_selector",resources));
        digitButtons[2].setImageDrawable(themeHelper.getDrawable("btn2_selector",resources));
        digitButtons[3].setImageDrawable(themeHelper.getDrawable("btn3_selector",resources));
        digitButtons[4].setImageDrawable(themeHelper.getDrawable("btn4_selector",resources));
        digitButtons[5].setImageDrawable(themeHelper.getDrawable("btn5_selector",resources));
        digitButtons[6].setImageDrawable(themeHelper.getDrawable("btn6_selector",resources));
        digitButtons[7].setImageDrawable(themeHelper.getDrawable("btn7_selector",resources));
        digitButtons[8].setImageDrawable(themeHelper.getDrawable("btn8_selector",resources));
        digitButtons[9].setImageDrawable(themeHelper.getDrawable("btn9_selector",resources));



        starButton.setImageDrawable(themeHelper.getDrawable("btn_star_selector",resources));
        hashButton.setImageDrawable(themeHelper.getDrawable("btn_h_selector",resources));


        //Set text color to number text and contact name
        numberText.setTextColor(themeHelper.getColor("common_text_color", resources));
        nameText.setTextColor(themeHelper.getColor("common_text_color", resources));

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity already returns the host once onAttach runs, so the field holds the
        // attaching activity.
        hostActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    void resetSpeedDials(){
        // Setting this back to true makes the next loadSpeedDials fade the shortcut icons in
        // again.
        firstAnimation = true;
        // Brings back the keys that loadSpeedDials hid.
        digitButtons[0].setVisibility(View.VISIBLE);
        digitButtons[1].setVisibility(View.VISIBLE);
        digitButtons[2].setVisibility(View.VISIBLE);
        digitButtons[3].setVisibility(View.VISIBLE);
        starButton.setVisibility(View.VISIBLE);
        hashButton.setVisibility(View.VISIBLE);

        // Only keys 4 to 9 need their digit icons back; keys 0 to 3 were only hidden, never given
        // other icons.
        digitButtons[4].setImageDrawable(themeHelper.getDrawable("btn4_selector",resources));
        digitButtons[5].setImageDrawable(themeHelper.getDrawable("btn5_selector",resources));
        digitButtons[6].setImageDrawable(themeHelper.getDrawable("btn6_selector",resources));
        digitButtons[7].setImageDrawable(themeHelper.getDrawable("btn7_selector",resources));
        digitButtons[8].setImageDrawable(themeHelper.getDrawable("btn8_selector",resources));
        digitButtons[9].setImageDrawable(themeHelper.getDrawable("btn9_selector",resources));

        digitButtons[4].setTag("empty");
        digitButtons[5].setTag("empty");
        digitButtons[6].setTag("empty");
        digitButtons[7].setTag("empty");
        digitButtons[8].setTag("empty");
        digitButtons[9].setTag("empty");
    }


    //Keyboard buttons go invisible and speed dial appears
    void loadSpeedDials(){

        // INVISIBLE keeps the grid layout fixed while only keys 4 to 9 stay on screen.
        digitButtons[0].setVisibility(View.INVISIBLE);
        digitButtons[1].setVisibility(View.INVISIBLE);
        digitButtons[2].setVisibility(View.INVISIBLE);
        digitButtons[3].setVisibility(View.INVISIBLE);
        starButton.setVisibility(View.INVISIBLE);
        hashButton.setVisibility(View.INVISIBLE);

        fadeInAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myfadein);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setRepeatCount(0);

        // The "app_pos" value is only compared with "null" here; the order itself is read from the
        // numbered keys below.
        String appOrder = settingsPrefs.getString("app_pos","null");
        if(appOrder.equals("null")){
            digitButtons[4].setImageDrawable(themeHelper.getDrawable("whatsapp_speeddial",resources));
            digitButtons[5].setImageDrawable(themeHelper.getDrawable("hike_speeddial",resources));
            digitButtons[6].setImageDrawable(themeHelper.getDrawable("viber_icon_png",resources));
            digitButtons[7].setImageDrawable(themeHelper.getDrawable("skype_icon_png",resources));
            digitButtons[8].setImageDrawable(themeHelper.getDrawable("whatsapp_call_icon",resources));
            digitButtons[9].setImageDrawable(themeHelper.getDrawable("msg_speeddial",resources));
            if(firstAnimation) {
                digitButtons[4].startAnimation(fadeInAnimation);
                digitButtons[5].startAnimation(fadeInAnimation);
                digitButtons[6].startAnimation(fadeInAnimation);
                digitButtons[7].startAnimation(fadeInAnimation);
                digitButtons[8].startAnimation(fadeInAnimation);
                digitButtons[9].startAnimation(fadeInAnimation);
                firstAnimation = false;
            }
            digitButtons[4].setTag("Whatsapp");
            digitButtons[5].setTag("Hike");
            digitButtons[6].setTag("Viber");
            digitButtons[7].setTag("Skype");
            digitButtons[8].setTag("Whatsapp Call");
            digitButtons[9].setTag("SMS");
        }else{
            int keyIndex = 4;

            // Keys 4 to 9 take their names from app_pos0 to app_pos5; for example app_pos2 goes to
            // digitButtons[6]. A slot that is not set gets the tag "null", which launchApp and
            // setSpeedDialIcon ignore.
            for(int i =0;i<6;i++) {
                String index = "" + i;
                String pos="app_pos"+index;

                String speedDialName = settingsPrefs.getString(pos, "null");
                digitButtons[(keyIndex+i)].setTag(speedDialName);
                setSpeedDialIcon(speedDialName, digitButtons[(keyIndex+i)]);
                //animate the speed dial buttons only the first time
                if(firstAnimation) {
                    digitButtons[(keyIndex + i)].startAnimation(fadeInAnimation);
                }
            }
            // Cleared after the loop, so every shortcut key fades in on the same first call.
            firstAnimation = false;
        }
    }

    void setSpeedDialIcon(String appName, ImageView imageview){
        // There is no default branch: for "null" or any unknown name the key keeps the icon it
        // already had.
        switch (appName){
            case "Whatsapp":
                //whatsapp
                imageview.setImageDrawable(themeHelper.getDrawable("whatsapp_speeddial", resources));
                break;
            case "Hike":
                //hike
                imageview.setImageDrawable(themeHelper.getDrawable("hike_speeddial", resources));
                break;
            case "SMS":
                //Sms
                imageview.setImageDrawable(themeHelper.getDrawable("msg_speeddial", resources));
                break;
            case "Whatsapp Call":
                //Whatsapp call
                imageview.setImageDrawable(themeHelper.getDrawable("whatsapp_call_icon", resources));
                break;
            case "Viber":
                //Viber
                imageview.setImageDrawable(themeHelper.getDrawable("viber_icon_png", resources));
                break;
            case "Skype":
                //Skype
                imageview.setImageDrawable(themeHelper.getDrawable("skype_icon_png", resources));
                break;
            case "null":
                //Nothing
                break;
        }
    }

    void onPageShown(){

        // The whole tab update sits in one try; any exception, such as a host that is not
        // Starting_Activity, skips the remaining steps without notice. The keypad tab gets its
        // selected drawable and the other tabs their plain ones.
        try{
            ((Starting_Activity)getActivity()).tabIndicator.setAnimation(null);
            ((Starting_Activity)getActivity()).tabIndicator.setVisibility(View.GONE);
            ((Starting_Activity)getActivity()).tabHighlight.setVisibility(View.GONE);
            ContactPickMode.primaryFlag=false;
            ContactPickMode.secondaryFlag=false;
            ((Starting_Activity)getActivity()).keypadTab.setBackground(themeHelper.getDrawable("keypad_s", resources));
            ((Starting_Activity)getActivity()).recentsTab.setBackground(themeHelper.getDrawable("recentcalls", resources));

            ((Starting_Activity)getActivity()).favoritesTab.setBackground(themeHelper.getDrawable("favorites", resources));

            ((Starting_Activity)getActivity()).contactsTab.setBackground(themeHelper.getDrawable("contacts", resources));

            ((Starting_Activity)getActivity()).voicemailTab.setBackground(themeHelper.getDrawable("voicemailsettings", resources));
        }catch (Exception ignore){
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The removal is committed only while the fragment is being removed.
        if(isRemoving()) {
            try {
                // commitAllowingStateLoss does not throw when the activity's state has already
                // been saved, which can be true by the time onStop runs.
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();

            } catch (Exception e) {
                Log.d("_!onDestroyView dialpad", " = " + e.getMessage());
            }
        }
    }


    @Override
    public void onDestroy() {
        try {

            // Covers the ten digit keys only; star, hash and the other buttons are cleared below.
            for(int i=0;i<NUMBER_OF_BUTTONS-2;i++){
                digitButtons[i].setOnClickListener(null);
                digitButtons[i].setOnLongClickListener(null);
                digitButtons[i].setImageBitmap(null);
                digitButtons[i] = null;
            }

            textClickListener =null;
            keyLongClickListener = null;
            textLongClickListener = null;
            numberContainer.setOnClickListener(null);
            numberContainer.setOnLongClickListener(null);
            nameText.setOnClickListener(null);
            nameText.setOnLongClickListener(null);
            themeHelper.releaseReferences();
            // Cancels the delayed intent runnable before the views it works on are dropped below.
            handler.removeCallbacks(delayedRunnable);
            // Frees the player's native resources; the field is nulled so no later call reuses the
            // released player.
            keypadPlayer.release();
            keypadPlayer = null;
            callButton.setImageBitmap(null);
            touchForT9Image.setImageBitmap(null);
            clearButton.setImageBitmap(null);
            addButton.setImageBitmap(null);
            hashButton.setImageBitmap(null);
            starButton.setImageBitmap(null);
            numberText.setText(null);
            fadeInAnimation = null;
            fadeOutAnimation = null;
            contactLoader = null;
            currentBitmap = null;
            selectedContact = null;
            hostActivity = null;
            themeHelper = null;
            resources = null;
            callButton = null;
            clearButton = null;
            addButton = null;
            hashButton = null;
            starButton = null;
            numberText = null;
            digitButtons = null;
        }catch (Exception ignore){
            // An exception at any step skips the rest of the cleanup, but super.onDestroy below
            // still runs.
            Log.d("_!Error dialpad", " = " + ignore.getMessage());
            ignore.printStackTrace();
        }

        super.onDestroy();
    }
}
