/*
 * Builds and runs the settings tab of the dialer. onCreateView reads the on/off flags from the
 * private "settings" preferences file and writes them back with defaults filled in. It then themes
 * every label, heading and divider through ThemeLoader, sets each toggle image to on or off, and
 * gives each row and toggle a listener that holds this fragment. The flag fields are shared with
 * those listeners. onPageShown, called by the host activity, repaints the tab bar. onResume
 * recolours the missed-call texts to match notification-listener access. onDestroy runs
 * releaseViews, which clears and nulls the view fields and releases the theme; any later theme or
 * view call throws and is caught.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Set;

public class SettingsFragment  extends Fragment
{
	/**
	 * Public no-argument constructor, which Fragment needs so the framework can re-create the
	 * fragment from saved state.
	 */
	public SettingsFragment()
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	/**
	 * Called when this page becomes the visible tab. It hides the activity's tab indicator, puts
	 * ContactPickMode into its settings state, and paints each of the five tab buttons with its
	 * theme drawable. The whole body sits in one try block, so a failure at any step leaves the
	 * remaining steps undone without any sign. Such a failure can be a host that is not a
	 * Starting_Activity, or themeHelper still null before onCreateView or after releaseViews.
	 */
	void onPageShown()
	{
		try {
			// The cast throws ClassCastException unless the host is Starting_Activity, and the
			// catch below absorbs it.
			Starting_Activity act = (Starting_Activity) getActivity();
			// The animation is cleared first, because a running animation can keep drawing the
			// view after it is set to GONE.
			act.tabIndicator.setAnimation(null);
			act.tabIndicator.setVisibility(View.GONE);
			// These static flags are global state read outside this class. Setting them here marks
			// the settings page as visible and turns contact-pick mode off.
			ContactPickMode.settingsVisible = true;
			ContactPickMode.enabled = false;

			// Each tab gets its drawable by a fixed key name from the loaded theme package. A key
			// changed here must also exist in every theme.
			act.keypadTab.setBackground(themeHelper.getDrawable("keypad", themeResources));
			act.recentsTab.setBackground(themeHelper.getDrawable("recentcalls", themeResources));
			act.favoritesTab.setBackground(themeHelper.getDrawable("favorites", themeResources));
			act.contactsTab.setBackground(themeHelper.getDrawable("contacts", themeResources));
			act.voicemailTab.setBackground(themeHelper.getDrawable("voicemail_s", themeResources));

			// Reached only when every step above succeeded. When anything throws, the hook is
			// skipped.
			onPostRefresh();
		} catch (Exception e) {
		}
	}

	/**
	 * Empty hook called at the end of a successful onPageShown. Override it to run extra
	 * work after the tabs are repainted.
	 */
	void onPostRefresh() { }

	/**
	 * Inflates the settings layout and loads the theme and preference flags. It binds labels and
	 * colours through bindSettingTexts, then sets the image and listener of each toggle and the
	 * listener of each row. themeHelper and themeResources must be set before bindSettingTexts and
	 * the toggle blocks, which all read them.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// With a null root the inflater attaches nothing and creates no layout params from the
		// root element. The fragment machinery adds the view to the container later.
		View view = inflater.inflate(R.layout.voicemail, null);
		// A new ThemeLoader is created on every onCreateView. releaseViews releases it through
		// releaseReferences.
		themeHelper = new ThemeLoader(getActivity());
		themeResources = themeHelper.getPackageResources();

		// Each flag falls back to the default given here when its key is absent. All default to
		// true except callRecord, which defaults to false. Example: on a first run "offonoutgoing"
		// is missing, so outgoingEnabled becomes true.
		preferences = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
		fullScreenIdEnabled = preferences.getBoolean("offonfullscreenid", true);
		outgoingEnabled = preferences.getBoolean("offonoutgoing", true);
		incomingEnabled = preferences.getBoolean("offonincoming", true);
		callReceivedEnabled = preferences.getBoolean("offoncallreceived", true);
		hideAllIdEnabled = preferences.getBoolean("hideallid", true);
		hideIdEnabled = preferences.getBoolean("hideid", true);
		blockIdEnabled = preferences.getBoolean("blockid", true);
		quickToolEnabled = preferences.getBoolean("quickTool", true);
		keypadSoundEnabled = preferences.getBoolean("keypadsound", true);
		displayByLastNameEnabled = preferences.getBoolean("display_by_lastname", true);
		callRecordEnabled = preferences.getBoolean("callRecord", false);
		// Writing the values back stores the defaults, so the keys exist from now on. Nine of the
		// flags read above are written back. hideid and blockid are read but not written here.
		// real_id_service is forced to false every time the view is created. commit writes
		// synchronously on the calling thread.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("offonfullscreenid", fullScreenIdEnabled);
		editor.putBoolean("offonoutgoing", outgoingEnabled);
		editor.putBoolean("offonincoming", incomingEnabled);
		editor.putBoolean("offoncallreceived", callReceivedEnabled);
		editor.putBoolean("hideallid", hideAllIdEnabled);
		editor.putBoolean("keypadsound", keypadSoundEnabled);
		editor.putBoolean("display_by_lastname", displayByLastNameEnabled);
		editor.putBoolean("quickTool", quickToolEnabled);
		editor.putBoolean("callRecord", callRecordEnabled);
		editor.putBoolean("real_id_service", false);
		editor.commit();

		// Must come after themeHelper and themeResources are set, because it reads strings and
		// colours from them.
		bindSettingTexts(view);

		{
			// Links in the "others" section. Each listener is given this fragment.
			rateUsLayout = (LinearLayout) view.findViewById(R.id.rateus);
			rateUsLayout.setOnClickListener(new OpenRateUsClickListener(this));

			moreAppLayout = (LinearLayout) view.findViewById(R.id.moreapp);
			moreAppLayout.setOnClickListener(new OpenMoreAppsClickListener(this));

			buyProLayout = (LinearLayout) view.findViewById(R.id.buypro);
			buyProLayout.setOnClickListener(new OpenStoreLinkClickListener(this));
		}

		{
			notificationLayout = (LinearLayout) view.findViewById(R.id.notification);
			// The notification row is wired only on API 18 (JELLY_BEAN_MR2) and up. On older
			// systems it is hidden and has no listener.
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
				notificationLayout.setOnClickListener(new OpenNotificationSettingsClickListener(this));
			else
				notificationLayout.setVisibility(View.GONE);
		}

		{
			// Rows for the SMS and readme screens.
			sendSmsLayout = (LinearLayout) view.findViewById(R.id.SetSMS_btn_sendSMS);
			sendSmsLayout.setOnClickListener(new OpenSmsClickListener(this));

			readmeLayout = (LinearLayout) view.findViewById(R.id.readme);
			readmeLayout.setOnClickListener(new OpenReadmeClickListener(this));

		}

		{
			// Each toggle image shows "button_on" or "button_off" from the theme to match the flag
			// read above. Its listener is given this fragment, which owns the flag fields.
			fullScreenIdButton = (ImageView) view.findViewById(R.id.fullscreenidbtn);
			incomingCallButton = (ImageView) view.findViewById(R.id.cb_incoming_call);
			outgoingCallButton = (ImageView) view.findViewById(R.id.offonbtn);
			callReceivedButton = (ImageView) view.findViewById(R.id.callreceivedbtn);
			hideAllIdButton = (ImageView) view.findViewById(R.id.hideallidbtn);
			keypadSoundButton = (ImageView) view.findViewById(R.id.touchsoundbtn);
			displayContactsByButton = (ImageView) view.findViewById(R.id.display_contacts_by_btn);

			if(fullScreenIdEnabled)
			{
				fullScreenIdButton.setImageDrawable(themeHelper.getDrawable("button_on", themeResources));
				fullScreenIdEnabled = true;
			}
			else
			{
				fullScreenIdButton.setImageDrawable(themeHelper.getDrawable("button_off", themeResources));
				fullScreenIdEnabled = false;
			}

			fullScreenIdButton.setOnClickListener(new FullscreenIdToggleClickListener(this));

			// This toggle is inverted relative to the others. A stored display_by_lastname of true
			// shows "button_off", and false shows "button_on". Example: the default true shows the
			// off image.
			if(displayByLastNameEnabled)
			{
				displayContactsByButton.setImageDrawable(themeHelper.getDrawable("button_off", themeResources));
				displayByLastNameEnabled = true;
			}
			else
			{
				displayContactsByButton.setImageDrawable(themeHelper.getDrawable("button_on", themeResources));
				displayByLastNameEnabled = false;
			}

			displayContactsByButton.setOnClickListener(new DisplayByLastNameToggleClickListener(this));

			if(outgoingEnabled)
			{
				outgoingCallButton.setImageDrawable(themeHelper.getDrawable("button_on", themeResources));
				outgoingEnabled = true;
			}
			else
			{
				outgoingCallButton.setImageDrawable(themeHelper.getDrawable("button_off", themeResources));
				outgoingEnabled = false;
			}

			outgoingCallButton.setOnClickListener(new OutgoingToggleClickListener(this));

			if(incomingEnabled)
			{
				incomingCallButton.setImageDrawable(themeHelper.getDrawable("button_on", themeResources));
				incomingEnabled = true;
			}
			else
			{
				incomingCallButton.setImageDrawable(themeHelper.getDrawable("button_off", themeResources));
				incomingEnabled = false;
			}

			incomingCallButton.setOnClickListener(new IncomingToggleClickListener(this));

			if(callReceivedEnabled)
			{
				callReceivedButton.setImageDrawable(themeHelper.getDrawable("button_on", themeResources));
				callReceivedEnabled = true;
			}
			else
			{
				callReceivedButton.setImageDrawable(themeHelper.getDrawable("button_off", themeResources));
				callReceivedEnabled = false;
			}

			callReceivedButton.setOnClickListener(new CallReceivedToggleClickListener(this));

			// Unlike the other toggles, this button is looked up here rather than in the group
			// above.
			hideIdButton = (ImageView) view.findViewById(R.id.hideidbutton);


			if(hideIdEnabled)
			{
				// setImageDrawable on the next line replaces this bundled image, so the theme's
				// drawable is the one that stays.
				hideIdButton.setImageResource(R.drawable.button_on);
				hideIdButton.setImageDrawable(themeHelper.getDrawable("button_on", themeResources));
				hideIdEnabled = true;
			}
			else
			{
				hideIdButton.setImageResource(R.drawable.button_off);
				hideIdButton.setImageDrawable(themeHelper.getDrawable("button_off", themeResources));
				hideIdEnabled = false;
			}

			hideIdButton.setOnClickListener(new HideIdToggleClickListener(this));

			// Quick bubble toggle, driven by the "quickTool" preference.
			quickBubbleButton = (ImageView) view.findViewById(R.id.quick_bubble_btn);
			if(quickToolEnabled)
			{
				quickBubbleButton.setImageDrawable(themeHelper.getDrawable("button_on", themeResources));
				quickToolEnabled = true;
			}
			else
			{
				quickBubbleButton.setImageDrawable(themeHelper.getDrawable("button_off", themeResources));
				quickToolEnabled = false;
			}

			quickBubbleButton.setOnClickListener(new QuickToolToggleClickListener(this));

			// Recording toggle, the only flag that defaults to off.
			recordButton = (ImageView) view.findViewById(R.id.record_btn);
			if(callRecordEnabled)
			{
				recordButton.setImageDrawable(themeHelper.getDrawable("button_on", themeResources));
				callRecordEnabled = true;
			}
			else
			{
				recordButton.setImageDrawable(themeHelper.getDrawable("button_off", themeResources));
				callRecordEnabled = false;
			}

			recordButton.setOnClickListener(new CallRecordToggleClickListener(this));

			// Block-ID toggle, driven by the "blockid" preference.
			blockIdButton = (ImageView) view.findViewById(R.id.blockidbutoon);

			if(blockIdEnabled)
			{
				blockIdButton.setImageDrawable(themeHelper.getDrawable("button_on", themeResources));
				blockIdEnabled = true;
			}
			else
			{
				blockIdButton.setImageDrawable(themeHelper.getDrawable("button_off", themeResources));
				blockIdEnabled = false;
			}

			blockIdButton.setOnClickListener(new BlockIdToggleClickListener(this));

			// hideAllIdButton and keypadSoundButton were found in the group above and are only set
			// up here.
			if(hideAllIdEnabled)
			{
				hideAllIdButton.setImageDrawable(themeHelper.getDrawable("button_on", themeResources));
				hideAllIdEnabled = true;
			}
			else
			{
				hideAllIdButton.setImageDrawable(themeHelper.getDrawable("button_off", themeResources));
				hideAllIdEnabled = false;
			}

			hideAllIdButton.setOnClickListener(new HideAllIdToggleClickListener(this));

			if(keypadSoundEnabled)
			{
				keypadSoundButton.setImageDrawable(themeHelper.getDrawable("button_on", themeResources));
				keypadSoundEnabled = true;
			}
			else
			{
				keypadSoundButton.setImageDrawable(themeHelper.getDrawable("button_off", themeResources));
				keypadSoundEnabled = false;
			}

			keypadSoundButton.setOnClickListener(new KeypadSoundToggleClickListener(this));
		}

		{
			// Rows that open further setup screens. Each listener is given this fragment.
			speedDialLayout = (LinearLayout) view.findViewById(R.id.speedial);
			speedDialLayout.setOnClickListener(new OpenSpeedDialClickListener(this));

			screenDelayLayout = (LinearLayout) view.findViewById(R.id.screendelay);
			screenDelayLayout.setOnClickListener(new OpenScreenDelayClickListener(this));

			childLockLayout = (LinearLayout) view.findViewById(R.id.childlock);
			childLockLayout.setOnClickListener(new OpenLockDetailClickListener(this));
		}

		{
			// The theme row gets a listener that, by its class name, does nothing. Its class is
			// not shown here.
			themeLayout = (LinearLayout) view.findViewById(R.id.theme);
			themeLayout.setOnClickListener(new NoOpClickListener(this));
		}

		{
			// Remaining rows. Each row is paired with one listener class that is given this
			// fragment.
			simManagementLayout = (LinearLayout) view.findViewById(R.id.simmanagement);
			simManagementLayout.setOnClickListener(new OpenDualSimSetupClickListener(this));

			effectLayout = (LinearLayout) view.findViewById(R.id.effect);
			effectLayout.setOnClickListener(new OpenTransitionEffectClickListener(this));

			appDialLayout = (LinearLayout) view.findViewById(R.id.appdial);
			appDialLayout.setOnClickListener(new OpenSpeedDialForAppsClickListener(this));

			shortcutIconLayout = (LinearLayout) view.findViewById(R.id.shortcut_icon);
			shortcutIconLayout.setOnClickListener(new OpenIconCreateClickListener(this));

			shortcutGroupLayout = (LinearLayout) view.findViewById(R.id.shortcut_icon_group);
			shortcutGroupLayout.setOnClickListener(new OpenIconCreateGroupClickListener(this));

			aboutLayout = (LinearLayout) view.findViewById(R.id.about_option);
			aboutLayout.setOnClickListener(new OpenAboutClickListener(this));


			facebookSyncLayout = (LinearLayout) view.findViewById(R.id.facebook_sync);
			facebookSyncLayout.setOnClickListener(new OpenFacebookLoginClickListener(this));

			csvExportLayout = (LinearLayout) view.findViewById(R.id.csv_log_export);
			csvExportLayout.setOnClickListener(new OpenCallHistoryCsvClickListener(this));

			exportVcfLayout = (LinearLayout) view.findViewById(R.id.export_vcf);
			exportVcfLayout.setOnClickListener(new OpenContactVcfClickListener(this));

			businessDialerLayout = (LinearLayout) view.findViewById(R.id.businessDialer_layout);
			businessDialerLayout.setOnClickListener(new OpenBusinessDialerClickListener(this));
		}

		// The returned view is the one findViewById was called on above, so all fields point into
		// it.
		return view;
	}

	/**
	 * Looks up every label, heading and divider in the inflated view and fills them from the
	 * theme. Text comes from themeHelper.getString by key. Colours come from getColor with the
	 * keys "option_heading", "field_text_color", "hint_color_setting", "option_color",
	 * "title_color" and "divider_color". Any missing view id gives null, and the next call on it
	 * throws NullPointerException out of onCreateView.
	 */
	private void bindSettingTexts(View view)
	{
		buyProAdText = (TextView) view.findViewById(R.id.buy_pro_ad);
		missedCallManageText = (TextView) view.findViewById(R.id.missed_call_manage_text);
		missedCallSubText = (TextView) view.findViewById(R.id.missed_call_sub_text);
		dualSimText = (TextView) view.findViewById(R.id.dual_sim_text);
		displayContactText = (TextView) view.findViewById(R.id.display_contact_text);
		speedDialSetupText = (TextView) view.findViewById(R.id.speed_dial_setup_text);
		speedDialAppsText = (TextView) view.findViewById(R.id.speen_dial_apps_text);
		homeShortcutText = (TextView) view.findViewById(R.id.home_shortcut_text);
		groupShortcutText = (TextView) view.findViewById(R.id.group_shortcut_text);
		effectText = (TextView) view.findViewById(R.id.effect_text);
		keypadSoundText = (TextView) view.findViewById(R.id.keypad_sound_text);
		blockIdText = (TextView) view.findViewById(R.id.block_id_text);
		hideCallerIdServiceText = (TextView) view.findViewById(R.id.hide_caller_id_service_text);
		hideCallerIdText = (TextView) view.findViewById(R.id.hide_caller_id_text);
		childLockText = (TextView) view.findViewById(R.id.child_lock_text);
		outScreenBetaText = (TextView) view.findViewById(R.id.out_screen_beta_text);
		incomingBetaText = (TextView) view.findViewById(R.id.incoming_beta_text);
		callReceiveText = (TextView) view.findViewById(R.id.call_receive_text);
		screenDelayText = (TextView) view.findViewById(R.id.screen_delay_text);
		fullScreenIdText = (TextView) view.findViewById(R.id.full_screen_id_text);
		autoReplyText = (TextView) view.findViewById(R.id.auto_reply_text);
		readmeText = (TextView) view.findViewById(R.id.readme_text);
		rateUsText = (TextView) view.findViewById(R.id.rateus_text);
		moreAppText = (TextView) view.findViewById(R.id.more_app_text);
		realCallerIdText = (TextView) view.findViewById(R.id.real_caller_id_text);
		aboutText = (TextView) view.findViewById(R.id.about_textview);
		facebookSyncText = (TextView) view.findViewById(R.id.facebook_sync_text);
		quickBubbleText = (TextView) view.findViewById(R.id.quick_bubble_text);
		callRecordingText = (TextView) view.findViewById(R.id.call_recording_text);
		blockIdSubtext = (TextView) view.findViewById(R.id.block_id_subtext);
		hideCallerIdServiceSubtext = (TextView) view.findViewById(R.id.hide_caller_id_service_subtext);
		hideCallerIdSubtext = (TextView) view.findViewById(R.id.hide_caller_id_subtext);
		childLockSubtext = (TextView) view.findViewById(R.id.child_lock_subtext);
		outScreenBetaSubtext = (TextView) view.findViewById(R.id.out_screen_beta_subtext);
		incomingBetaSubtext = (TextView) view.findViewById(R.id.incoming_beta_subtext);
		callReceiveSubtext = (TextView) view.findViewById(R.id.call_receive_subtext);
		screenDelaySubtext = (TextView) view.findViewById(R.id.screen_delay_subtext);
		fullScreenIdSubtext = (TextView) view.findViewById(R.id.full_screen_id_subtext);
		autoReplySubtext = (TextView) view.findViewById(R.id.auto_reply_subtext);
		realCallerIdSubtext = (TextView) view.findViewById(R.id.real_caller_id_subtext);
		themeText = (TextView) view.findViewById(R.id.theme_text);
		quickBubbleSubtext = (TextView) view.findViewById(R.id.quick_bubble_subtext);
		callRecordingSubtext = (TextView) view.findViewById(R.id.call_recording_subtext);
		csvLogExportText = (TextView) view.findViewById(R.id.csv_log_export_text);
		exportVcfText = (TextView) view.findViewById(R.id.export_vcf_text);
		businessDialerText = (TextView) view.findViewById(R.id.businessDialerText);
		businessDialerSubtext = (TextView) view.findViewById(R.id.businessDialerSubtext);
		othersText = (TextView) view.findViewById(R.id.others_text);

		// Section headings and the header bar, painted below with the heading background colour.
		betaFeatureText = (TextView) view.findViewById(R.id.beta_feature_text);
		betaFeatureOptionalText = (TextView) view.findViewById(R.id.beta_feature_optional_text);
		privacyText = (TextView) view.findViewById(R.id.privacy_text);
		generalText = (TextView) view.findViewById(R.id.general_text);

		extraLayout = (LinearLayout) view.findViewById(R.id.extra_layout);
		settingText = (TextView) view.findViewById(R.id.setting_text);


		// All five headings and extraLayout share the "option_heading" background, so one theme
		// colour changes the whole set.
		othersText.setBackgroundColor(themeHelper.getColor("option_heading", themeResources));
		betaFeatureText.setBackgroundColor(themeHelper.getColor("option_heading", themeResources));
		betaFeatureOptionalText.setBackgroundColor(themeHelper.getColor("option_heading", themeResources));
		privacyText.setBackgroundColor(themeHelper.getColor("option_heading", themeResources));
		generalText.setBackgroundColor(themeHelper.getColor("option_heading", themeResources));
		extraLayout.setBackgroundColor(themeHelper.getColor("option_heading", themeResources));

		buyProAdText.setText(themeHelper.getString("buypro", themeResources));

		// On API 23 (M) and up, the missed-call texts start red using the "_m" strings. onResume
		// then keeps them red or switches them to the normal text colour, depending on whether
		// this app holds notification-listener access. Below M they always use the normal colour.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
		{
			missedCallManageText.setText(themeHelper.getString("notionoff_m", themeResources));
			missedCallSubText.setText(themeHelper.getString("noti_subtext_m", themeResources));
			missedCallManageText.setTextColor(Color.RED);
			missedCallSubText.setTextColor(Color.RED);
		}
		else
		{
			missedCallManageText.setText(themeHelper.getString("notionoff", themeResources));
			missedCallSubText.setText(themeHelper.getString("noti_subtext", themeResources));
			missedCallManageText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
			missedCallSubText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		}

		dualSimText.setText(themeHelper.getString("simmanagement", themeResources));
		speedDialSetupText.setText(themeHelper.getString("speeddial", themeResources));
		effectText.setText(themeHelper.getString("effect_string", themeResources));
		keypadSoundText.setText(themeHelper.getString("touchsound", themeResources));
		blockIdText.setText(themeHelper.getString("onoffblockid", themeResources));
		blockIdSubtext.setText(themeHelper.getString("block_subtext", themeResources));
		hideCallerIdServiceText.setText(themeHelper.getString("onoffhideid", themeResources));
		hideCallerIdServiceSubtext.setText(themeHelper.getString("hide_service_subtext", themeResources));
		hideCallerIdText.setText(themeHelper.getString("onoffhideallid", themeResources));
		hideCallerIdSubtext.setText(themeHelper.getString("hide_all_subtext", themeResources));
		childLockText.setText(themeHelper.getString("childlockonoff", themeResources));
		childLockSubtext.setText(themeHelper.getString("outgoinglock", themeResources));
		outScreenBetaText.setText(themeHelper.getString("onoffoutgoing", themeResources));
		// The incoming and call-received subtexts below also use the "outgoing_subtext_" key, so
		// all three rows show the same subtext.
		outScreenBetaSubtext.setText(themeHelper.getString("outgoing_subtext_", themeResources));
		incomingBetaText.setText(themeHelper.getString("onoffincoming", themeResources));
		incomingBetaSubtext.setText(themeHelper.getString("outgoing_subtext_", themeResources));
		callReceiveText.setText(themeHelper.getString("onoffcallreceived", themeResources));
		callReceiveSubtext.setText(themeHelper.getString("outgoing_subtext_", themeResources));
		screenDelayText.setText(themeHelper.getString("screendelay", themeResources));
		screenDelaySubtext.setText(themeHelper.getString("delay_subtext", themeResources));
		fullScreenIdText.setText(themeHelper.getString("onofffullscreenid", themeResources));
		fullScreenIdSubtext.setText(themeHelper.getString("full_screen_photo_id_subtext", themeResources));
		autoReplySubtext.setText(themeHelper.getString("auto_reply_subtext", themeResources));
		readmeText.setText(themeHelper.getString("readme", themeResources));
		settingText.setText(themeHelper.getString("setting_text", themeResources));

		generalText.setText(themeHelper.getString("general_option_setting", themeResources));
		displayContactText.setText(themeHelper.getString("display_contact_by_text", themeResources));
		speedDialAppsText.setText(themeHelper.getString("speed_dial_app_text", themeResources));
		homeShortcutText.setText(themeHelper.getString("homescreen_shortcut_text", themeResources));
		groupShortcutText.setText(themeHelper.getString("group_shortcut_text", themeResources));
		privacyText.setText(themeHelper.getString("privacy_option_setting", themeResources));
		betaFeatureText.setText(themeHelper.getString("beta_feature_text", themeResources));
		betaFeatureOptionalText.setText(themeHelper.getString("beta_feature_option_text", themeResources));
		autoReplyText.setText(themeHelper.getString("auto_reply_text", themeResources));
		othersText.setText(themeHelper.getString("others_option_text", themeResources));
		rateUsText.setText(themeHelper.getString("rate_us_text", themeResources));
		moreAppText.setText(themeHelper.getString("more_app_text", themeResources));
		realCallerIdText.setText(themeHelper.getString("real_caller_id_text", themeResources));
		realCallerIdSubtext.setText(themeHelper.getString("real_caller_id_subtext", themeResources));
		themeText.setText(themeHelper.getString("theme_text", themeResources));
		aboutText.setText(themeHelper.getString("about_us", themeResources));
		facebookSyncText.setText(themeHelper.getString("fb_sync_login", themeResources));
		quickBubbleText.setText(themeHelper.getString("quick_tool_text", themeResources));
		quickBubbleSubtext.setText(themeHelper.getString("quick_tool_subtext", themeResources));
		callRecordingSubtext.setText(themeHelper.getString("call_record_subtext", themeResources));
		callRecordingText.setText(themeHelper.getString("call_record_text", themeResources));

		csvLogExportText.setText(themeHelper.getString("export_csv", themeResources));
		exportVcfText.setText(themeHelper.getString("export_vcf", themeResources));

		businessDialerText.setText(themeHelper.getString("business_dialer_text", themeResources));
		businessDialerSubtext.setText(themeHelper.getString("business_dialer_subtext", themeResources));

		// Main row labels share "field_text_color". Subtexts get "hint_color_setting" and headings
		// "option_color" below.
		buyProAdText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		dualSimText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		displayContactText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		speedDialSetupText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		speedDialAppsText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		homeShortcutText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		groupShortcutText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		effectText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		keypadSoundText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		blockIdText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		hideCallerIdServiceText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		hideCallerIdText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		childLockText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		betaFeatureOptionalText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		outScreenBetaText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		incomingBetaText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		callReceiveText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		screenDelayText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		fullScreenIdText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		autoReplyText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		readmeText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		rateUsText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		moreAppText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		realCallerIdText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		themeText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		aboutText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		facebookSyncText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		quickBubbleText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		callRecordingText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		csvLogExportText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		exportVcfText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		businessDialerText.setTextColor(themeHelper.getColor("field_text_color", themeResources));


		blockIdSubtext.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));
		hideCallerIdServiceSubtext.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));
		hideCallerIdSubtext.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));
		childLockSubtext.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));
		outScreenBetaSubtext.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));
		incomingBetaSubtext.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));
		callReceiveSubtext.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));
		screenDelaySubtext.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));
		fullScreenIdSubtext.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));
		autoReplySubtext.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));
		realCallerIdSubtext.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));
		quickBubbleSubtext.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));
		callRecordingSubtext.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));
		businessDialerSubtext.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));

		othersText.setTextColor(themeHelper.getColor("option_color", themeResources));
		betaFeatureText.setTextColor(themeHelper.getColor("option_color", themeResources));
		privacyText.setTextColor(themeHelper.getColor("option_color", themeResources));
		generalText.setTextColor(themeHelper.getColor("option_color", themeResources));
		// The screen title is the only view that uses "title_color".
		settingText.setTextColor(themeHelper.getColor("title_color", themeResources));

		// Each divider field is filled from applyDivider with its view id. clearTexts later clears
		// and nulls each one.
		dividerView1 = applyDivider(view, dividerView1, R.id.view1);
		dividerView2 = applyDivider(view, dividerView2, R.id.view2);
		dividerView3 = applyDivider(view, dividerView3, R.id.view3);
		dividerView4 = applyDivider(view, dividerView4, R.id.view4);
		dividerView5 = applyDivider(view, dividerView5, R.id.view5);
		dividerView6 = applyDivider(view, dividerView6, R.id.view6);
		dividerView7 = applyDivider(view, dividerView7, R.id.view7);
		dividerView8 = applyDivider(view, dividerView8, R.id.view8);
		dividerView9 = applyDivider(view, dividerView9, R.id.view9);
		dividerView10 = applyDivider(view, dividerView10, R.id.view10);
		dividerView11 = applyDivider(view, dividerView11, R.id.view11);
		dividerView12 = applyDivider(view, dividerView12, R.id.view12);
		dividerView13 = applyDivider(view, dividerView13, R.id.view13);
		dividerView14 = applyDivider(view, dividerView14, R.id.view14);
		dividerView15 = applyDivider(view, dividerView15, R.id.view15);
		dividerView16 = applyDivider(view, dividerView16, R.id.view16);
		dividerView17 = applyDivider(view, dividerView17, R.id.view17);
		dividerView18 = applyDivider(view, dividerView18, R.id.view18);
		dividerView19 = applyDivider(view, dividerView19, R.id.view19);
		dividerView20 = applyDivider(view, dividerView20, R.id.view20);
		dividerView21 = applyDivider(view, dividerView21, R.id.view21);
		dividerView22 = applyDivider(view, dividerView22, R.id.view22);
		dividerView23 = applyDivider(view, dividerView23, R.id.view23);
		dividerView24 = applyDivider(view, dividerView24, R.id.view24);
		dividerView25 = applyDivider(view, dividerView25, R.id.view25);
		dividerView26 = applyDivider(view, dividerView26, R.id.view26);
		dividerView27 = applyDivider(view, dividerView27, R.id.view27);
		dividerView28 = applyDivider(view, dividerView28, R.id.view28);
		dividerView29 = applyDivider(view, dividerView29, R.id.view29);
		dividerView30 = applyDivider(view, dividerView30, R.id.view30);
		dividerView31 = applyDivider(view, dividerView31, R.id.view31);
		dividerView32 = applyDivider(view, dividerView32, R.id.view32);
		dividerView33 = applyDivider(view, dividerView33, R.id.view33);
		dividerView34 = applyDivider(view, dividerView34, R.id.view34);
		dividerView35 = applyDivider(view, dividerView35, R.id.view35);
		dividerView16Extra = applyDivider(view, dividerView16Extra, R.id.view16_1);
		dividerView30Extra1 = applyDivider(view, dividerView30Extra1, R.id.view30_1);
		dividerView30Extra2 = applyDivider(view, dividerView30Extra2, R.id.view30_2);
		dividerView17Extra1 = applyDivider(view, dividerView17Extra1, R.id.view17_1);
		dividerView17Extra2 = applyDivider(view, dividerView17Extra2, R.id.view17_2);
		dividerView30Extra3 = applyDivider(view, dividerView30Extra3, R.id.view30_3);

	}

	/**
	 * Finds resId inside layout, paints it with the theme's divider_color and returns it for the
	 * caller's field, which clearTexts releases. A missing id makes findViewById return null, and
	 * the call then throws NullPointerException.
	 */
	public View applyDivider(View layout, View divider, int resId)
	{
		divider = layout.findViewById(resId);
		divider.setBackgroundColor(themeHelper.getColor("divider_color", themeResources));
		return divider;
	}

	/**
	 * Final and empty, so no subclass can override it and a call does nothing.
	 */
	final void onShowHook()
	{

	}

	/**
	 * Final and empty like onShowHook.
	 */
	final void onHideHook()
	{

	}

	/**
	 * Returns true only when there is an active network that is connected or connecting, and whose
	 * current info is both available and connected. Example: a network that is still connecting
	 * passes the first test but fails isConnected, so the result is false.
	 */
	public boolean isNetworkAvailable()
	{
		ConnectivityManager manager = (ConnectivityManager)
				getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		boolean isAvailable = false;

		// getActiveNetworkInfo returns null when there is no default network. The null check keeps
		// isConnectedOrConnecting from being called on null.
		if ((networkInfo != null) && networkInfo.isConnectedOrConnecting())
		{
			// The active network info is fetched again here rather than reusing networkInfo.
			if (manager.getActiveNetworkInfo().isAvailable()
					&& manager.getActiveNetworkInfo().isConnected())
			{
				isAvailable = true;
				// Network is present and connected
			}
		}
		return isAvailable;
	}

	/**
	 * Re-checks notification-listener access each time the page resumes, so the missed-call texts
	 * turn back to the normal colour once access is granted in system settings. The catch absorbs
	 * failures such as a null activity, or texts and theme released by releaseViews.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		try {
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
			{
				// Returns the packages the user has enabled as notification listeners. The texts
				// are recoloured normally only when this app's package is among them.
				Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(getActivity().getApplicationContext());
				if(packageNames.contains(getActivity().getApplication().getPackageName()))
				{
					missedCallManageText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
					missedCallSubText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
				}
				else
				{
					missedCallManageText.setTextColor(Color.RED);
					missedCallSubText.setTextColor(Color.RED);
				}
			}
		} catch(Exception e) { }
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onStart()
	{
		super.onStart();

	}

	/**
	 * When the fragment is being removed, a second remove transaction is committed.
	 * commitAllowingStateLoss lets that commit go ahead after state has been saved, where commit
	 * would throw. A failure is only logged.
	 */
	@Override
	public void onStop()
	{
		super.onStop();
		if(isRemoving())
		{
			try
			{
				getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			}
			catch(Exception e)
			{
				Log.d("_!onDestroyView dialpad", " = "+e.getMessage());
				return;
			}
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	/**
	 * releaseViews runs before super.onDestroy, while the fragment's fields are still set.
	 */
	@Override
	public void onDestroy()
	{
		releaseViews();
		super.onDestroy();
	}

	/**
	 * Clears images and backgrounds of the toggles and rows, then calls clearTexts, nulls the
	 * layout fields and releases the theme loader. Everything runs in one try block. If an earlier
	 * line throws, for example because onCreateView never ran and the fields are null, the rest is
	 * skipped and the error is logged.
	 */
	public void releaseViews()
	{
		try
		{
			// Some buttons are cleared with setImageBitmap and others with setImageDrawable. Both
			// calls leave the ImageView with no image.
			incomingCallButton.setImageBitmap(null);
			outgoingCallButton.setImageBitmap(null);
			callReceivedButton.setImageBitmap(null);
			displayContactsByButton.setImageDrawable(null);
			recordButton.setImageDrawable(null);
			keypadSoundButton.setImageBitmap(null);
			hideAllIdButton.setImageBitmap(null);
			hideIdButton.setImageBitmap(null);
			blockIdButton.setImageBitmap(null);
			quickBubbleButton.setImageBitmap(null);
			fullScreenIdButton.setImageBitmap(null);

			// Row backgrounds are cleared before the fields are nulled, because once a field is
			// null the view can no longer be reached from here.
			speedDialLayout.setBackground(null);
			screenDelayLayout.setBackground(null);
			simManagementLayout.setBackground(null);
			childLockLayout.setBackground(null);
			effectLayout.setBackground(null);
			appDialLayout.setBackground(null);
			shortcutIconLayout.setBackground(null);
			shortcutGroupLayout.setBackground(null);
			notificationLayout.setBackground(null);
			themeLayout.setBackground(null);
			aboutLayout.setBackground(null);
			facebookSyncLayout.setBackground(null);
			sendSmsLayout.setBackground(null);
			readmeLayout.setBackground(null);
			rateUsLayout.setBackground(null);
			moreAppLayout.setBackground(null);
			csvExportLayout.setBackground(null);
			exportVcfLayout.setBackground(null);
			extraLayout.setBackground(null);
			businessDialerLayout.setBackground(null);
			buyProLayout.setBackground(null);

			// clearTexts has its own try block, so a failure inside it does not stop the steps
			// that follow here.
			clearTexts();

			reservedLayout2 = null;
			speedDialLayout = null;
			notificationLayout = null;
			screenDelayLayout = null;
			simManagementLayout = null;
			childLockLayout = null;
			effectLayout = null;
			appDialLayout = null;
			shortcutIconLayout = null;
			shortcutGroupLayout = null;
			reservedLayout = null;
			themeLayout = null;
			aboutLayout = null;
			facebookSyncLayout = null;
			sendSmsLayout = null;
			readmeLayout = null;
			rateUsLayout = null;
			extraLayout = null;
			csvExportLayout = null;
			exportVcfLayout = null;
			moreAppLayout = null;
			buyProLayout = null;
			businessDialerLayout = null;

			// After this, themeHelper is null. Any later call that uses it, such as onPageShown or
			// onResume, throws and is caught by its own handler.
			themeHelper.releaseReferences();
			themeHelper = null;
			themeResources = null;

			// Only these five buttons are nulled here. The other toggle fields keep their
			// references after the images above are cleared.
			quickBubbleButton = null;
			blockIdButton = null;
			hideIdButton = null;
			hideAllIdButton = null;
			keypadSoundButton = null;
		}
		catch(Exception e)
		{
			Log.d("_!Error setting", " = "+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Sets most labels' text to null, clears and nulls every divider, then nulls most text fields.
	 * Every exception is swallowed without a log, so a null field stops the rest of the clearing
	 * and gives no sign.
	 */
	void clearTexts()
	{
		try
		{
			dualSimText.setText(null);
			speedDialSetupText.setText(null);
			effectText.setText(null);
			keypadSoundText.setText(null);
			blockIdText.setText(null);
			blockIdSubtext.setText(null);
			hideCallerIdServiceText.setText(null);
			hideCallerIdServiceSubtext.setText(null);
			hideCallerIdText.setText(null);
			hideCallerIdSubtext.setText(null);
			childLockText.setText(null);
			childLockSubtext.setText(null);
			outScreenBetaText.setText(null);
			outScreenBetaSubtext.setText(null);
			incomingBetaText.setText(null);
			incomingBetaSubtext.setText(null);
			callReceiveText.setText(null);
			callReceiveSubtext.setText(null);
			screenDelayText.setText(null);
			screenDelaySubtext.setText(null);
			fullScreenIdText.setText(null);
			fullScreenIdSubtext.setText(null);
			autoReplySubtext.setText(null);
			readmeText.setText(null);
			settingText.setText(null);
			generalText.setText(null);
			displayContactText.setText(null);
			speedDialAppsText.setText(null);
			homeShortcutText.setText(null);
			groupShortcutText.setText(null);
			privacyText.setText(null);
			betaFeatureText.setText(null);
			betaFeatureOptionalText.setText(null);
			autoReplyText.setText(null);
			othersText.setText(null);
			rateUsText.setText(null);
			moreAppText.setText(null);
			realCallerIdText.setText(null);
			realCallerIdSubtext.setText(null);
			themeText.setText(null);
			aboutText.setText(null);
			facebookSyncText.setText(null);
			quickBubbleText.setText(null);
			quickBubbleSubtext.setText(null);
			callRecordingSubtext.setText(null);
			csvLogExportText.setText(null);
			exportVcfText.setText(null);
			callRecordingText.setText(null);
			businessDialerText.setText(null);
			businessDialerSubtext.setText(null);

			// Each divider loses the background applied by applyDivider before its field is
			// dropped.
			dividerView1.setBackground(null);
			dividerView1 = null;

			dividerView2.setBackground(null);
			dividerView2 = null;

			dividerView3.setBackground(null);
			dividerView3 = null;

			dividerView4.setBackground(null);
			dividerView4 = null;

			dividerView5.setBackground(null);
			dividerView5 = null;

			dividerView6.setBackground(null);
			dividerView6 = null;

			dividerView7.setBackground(null);
			dividerView7 = null;

			dividerView8.setBackground(null);
			dividerView8 = null;

			dividerView9.setBackground(null);
			dividerView9 = null;

			dividerView10.setBackground(null);
			dividerView10 = null;

			dividerView11.setBackground(null);
			dividerView11 = null;

			dividerView12.setBackground(null);
			dividerView12 = null;

			dividerView13.setBackground(null);
			dividerView13 = null;

			dividerView14.setBackground(null);
			dividerView14 = null;

			dividerView15.setBackground(null);
			dividerView15 = null;

			dividerView16.setBackground(null);
			dividerView16 = null;

			dividerView17.setBackground(null);
			dividerView17 = null;

			dividerView18.setBackground(null);
			dividerView18 = null;

			dividerView19.setBackground(null);
			dividerView19 = null;

			dividerView20.setBackground(null);
			dividerView20 = null;

			dividerView21.setBackground(null);
			dividerView21 = null;

			dividerView22.setBackground(null);
			dividerView22 = null;

			dividerView23.setBackground(null);
			dividerView23 = null;

			dividerView24.setBackground(null);
			dividerView24 = null;

			dividerView25.setBackground(null);
			dividerView25 = null;

			dividerView26.setBackground(null);
			dividerView26 = null;

			dividerView27.setBackground(null);
			dividerView27 = null;

			dividerView28.setBackground(null);
			dividerView28 = null;

			dividerView29.setBackground(null);
			dividerView29 = null;

			dividerView30.setBackground(null);
			dividerView30 = null;

			dividerView31.setBackground(null);
			dividerView31 = null;

			dividerView32.setBackground(null);
			dividerView32 = null;

			dividerView33.setBackground(null);
			dividerView33 = null;

			dividerView34.setBackground(null);
			dividerView34 = null;

			dividerView35.setBackground(null);
			dividerView35 = null;

			dividerView16Extra.setBackground(null);
			dividerView16Extra = null;

			dividerView30Extra1.setBackground(null);
			dividerView30Extra1 = null;

			dividerView30Extra2.setBackground(null);
			dividerView30Extra2 = null;

			dividerView17Extra1.setBackground(null);
			dividerView17Extra1 = null;

			dividerView17Extra2.setBackground(null);
			dividerView17Extra2 = null;

			dividerView30Extra3.setBackground(null);
			dividerView30Extra3 = null;

			// The label fields are nulled only after all text and divider clearing above has
			// succeeded.
			dualSimText = null;
			speedDialSetupText = null;
			effectText = null;
			keypadSoundText = null;
			blockIdText = null;
			blockIdSubtext = null;
			hideCallerIdServiceText = null;
			hideCallerIdServiceSubtext = null;
			hideCallerIdText = null;
			hideCallerIdSubtext = null;
			childLockText = null;
			childLockSubtext = null;
			outScreenBetaText = null;
			outScreenBetaSubtext = null;
			incomingBetaText = null;
			incomingBetaSubtext = null;
			callReceiveText = null;
			callReceiveSubtext = null;
			screenDelayText = null;
			screenDelaySubtext = null;
			fullScreenIdText = null;
			fullScreenIdSubtext = null;
			autoReplySubtext = null;
			readmeText = null;
			settingText = null;
			generalText = null;
			displayContactText = null;
			speedDialAppsText = null;
			homeShortcutText = null;
			groupShortcutText = null;
			privacyText = null;
			betaFeatureText = null;
			betaFeatureOptionalText = null;
			autoReplyText = null;
			othersText = null;
			rateUsText = null;
			moreAppText = null;
			realCallerIdText = null;
			realCallerIdSubtext = null;
			themeText = null;
			aboutText = null;
			businessDialerText = null;
			businessDialerSubtext = null;
			facebookSyncText = null;
			quickBubbleText = null;
			quickBubbleSubtext = null;
			csvLogExportText = null;
			exportVcfText = null;
			callRecordingSubtext = null;
			callRecordingText = null;
			buyProAdText = null;
		}
		catch (Exception e) { }
	}

	/**
	 * Toggle images set in onCreateView. Each one's image reflects its matching flag field.
	 */
	ImageView fullScreenIdButton;
	ImageView incomingCallButton, outgoingCallButton;
	ImageView callReceivedButton, displayContactsByButton;
	ImageView recordButton, keypadSoundButton;
	ImageView hideAllIdButton, hideIdButton, blockIdButton;
	ImageView quickBubbleButton;

	/**
	 * Private "settings" preferences, set in onCreateView.
	 */
	SharedPreferences preferences;

	/**
	 * Row layouts found in onCreateView and bindSettingTexts, and nulled in releaseViews.
	 */
	LinearLayout reservedLayout;
	LinearLayout speedDialLayout, screenDelayLayout, simManagementLayout;
	LinearLayout childLockLayout, effectLayout, appDialLayout;
	LinearLayout shortcutIconLayout, shortcutGroupLayout, reservedLayout2;
	LinearLayout themeLayout, aboutLayout, facebookSyncLayout;
	LinearLayout sendSmsLayout, readmeLayout, notificationLayout;
	LinearLayout moreAppLayout, rateUsLayout, csvExportLayout, exportVcfLayout;
	LinearLayout buyProLayout, extraLayout, businessDialerLayout;

	/**
	 * Defaults matching the getBoolean defaults in onCreateView, which overwrites every flag from
	 * preferences before any toggle is drawn. The toggle listeners are given this fragment, and
	 * they hold these flags.
	 */
	boolean fullScreenIdEnabled = true;
	boolean outgoingEnabled = true;
	boolean incomingEnabled = true;
	boolean callReceivedEnabled = true;
	boolean keypadSoundEnabled = true;
	boolean hideAllIdEnabled = true;
	boolean hideIdEnabled = true;
	boolean blockIdEnabled = true;
	boolean quickToolEnabled = true;
	boolean callRecordEnabled = false;
	boolean displayByLastNameEnabled = true;

	/**
	 * Theme loader and the resources of the theme package. Both are set at the start of
	 * onCreateView and nulled in releaseViews.
	 */
	ThemeLoader themeHelper;
	Resources themeResources;

	/**
	 * Only delegates to Fragment.getContext.
	 */
	@Override
	public Context getContext()
	{
		return super.getContext();
	}

	/**
	 * Divider views, each filled by applyDivider in bindSettingTexts and cleared in clearTexts.
	 */
	View dividerView1, dividerView2, dividerView3, dividerView4, dividerView5;
	View dividerView6, dividerView7, dividerView8, dividerView9, dividerView10, dividerView11, dividerView12;
	View dividerView13, dividerView14, dividerView15, dividerView16, dividerView17;
	View dividerView18, dividerView19, dividerView20, dividerView21, dividerView22, dividerView23;
	View dividerView24, dividerView25, dividerView26, dividerView27, dividerView28, dividerView29;
	View dividerView30, dividerView31, dividerView32, dividerView33, dividerView34, dividerView35;

	View dividerView16Extra, dividerView30Extra1, dividerView30Extra2, dividerView17Extra1, dividerView17Extra2, dividerView30Extra3;

	/**
	 * Labels and subtexts filled from theme strings in bindSettingTexts. The two missed-call texts
	 * are also recoloured in onResume.
	 */
	TextView dualSimText, speedDialSetupText, effectText, autoReplyText, autoReplySubtext;
	TextView keypadSoundText, blockIdText, blockIdSubtext, hideCallerIdServiceText, hideCallerIdServiceSubtext;
	TextView hideCallerIdText, hideCallerIdSubtext, childLockText, childLockSubtext, othersText;
	TextView outScreenBetaText, outScreenBetaSubtext, incomingBetaText, incomingBetaSubtext;
	TextView callReceiveText, callReceiveSubtext, screenDelayText, screenDelaySubtext;
	TextView fullScreenIdText, fullScreenIdSubtext, readmeText, generalText, missedCallSubText;
	TextView displayContactText, speedDialAppsText, rateUsText, moreAppText, realCallerIdText, realCallerIdSubtext, themeText;
	TextView aboutText, businessDialerSubtext, facebookSyncText, callRecordingText, quickBubbleText, quickBubbleSubtext, callRecordingSubtext;
	TextView csvLogExportText, exportVcfText, businessDialerText, buyProAdText, homeShortcutText, groupShortcutText;
	TextView privacyText, betaFeatureText, betaFeatureOptionalText, settingText, missedCallManageText;

}
