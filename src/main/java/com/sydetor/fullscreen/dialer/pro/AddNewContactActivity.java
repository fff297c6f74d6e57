/*
 * Builds and themes a form for entering a new contact: name, last name, number, email, birth date,
 * company, photo, and extra fields added through a popup, saved to an account chosen from Google
 * accounts or "Phone". onCreate finds every view, colours and labels it through ThemeLoader, and
 * pre-fills the form from the intent extras "number", "name" and "name1". It loads contact groups
 * into a spinner and attaches listener classes such as AddNumberClickListener and
 * InsertClickListener, passing this activity so they can call back into it. A photo moves through
 * a chain of activity results: a gallery pick or camera capture lands in tempPhotoFile, cropPhoto
 * hands that file to CropImage, and the crop result is decoded, rounded and shown. Groups can be
 * chosen from a dialog or created by ContactsContract batch inserts, and a picked ringtone returns
 * on request code 999 and is shown as a file path.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sydetor.fullscreen.dialer.pro.cropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("InlinedApi")
public class AddNewContactActivity extends Activity implements
		AdapterView.OnItemSelectedListener {
	String ringtoneUri = null;
	boolean saving = false;
	/**
	 * The pattern gives a two-digit day and month and a four-digit year, separated by slashes.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"dd/MM/yyyy");
	LinearLayout addNumberLayout;
	PopupWindow popupWindow;
	LinearLayout addNumberContainer;
	TextView cancelButton;
	private TextView doneButton;
	int backgroundColor;
	EditText nameEditText;
	EditText lastNameEditText;
	EditText numberEditText;
	EditText emailEditText;
	EditText extraEditText1;
	EditText extraEditText2;
	EditText extraEditText3;
	EditText spareEditText;
	TextView dobView;
	EditText companyEditText;
	TextView websiteField;
	TextView notesField;
	TextView faxField;
	TextView jobTitleField;
	TextView ringtoneField;
	TextView groupsField;
	TextView accountSelector;
	int fieldCount=0;
	TextView saveToText;

	/**
	 * Filled in onCreate in the same order as groupIdList, so a spinner position indexes both
	 * lists.
	 */
	ArrayList groupTitleList = new ArrayList();
	/**
	 * Rebuilt on every showGroupPicker call, index-aligned with groupIds, and always ending with
	 * the "Create Group" entry.
	 */
	ArrayList groupNames;
	ArrayList groupIds;
	String companyValue;
	String notesValue;
	String websiteValue;
	/**
	 * Request codes for the photo chain; onActivityResult's first switch dispatches on these three
	 * values.
	 */
	public final int requestPick = 1;
	public final int requestCapture = 2;
	public final int requestCrop = 3;
	/**
	 * Used as the log tag when copying a picked image fails.
	 */
	public final String insertAction = "InsertARecord";
	/**
	 * A single scratch file shared by the pick, capture and crop steps; it is set in onCreate, so
	 * launchCamera and cropPhoto depend on onCreate having run.
	 */
	private File tempPhotoFile;
	public Bitmap photoBitmap;
	ImageView photoImage;
	TextView newContactText;
	TextView addMoreNumbersText;
	TextView addMoreFieldsText;
	TextView emailLabel;
	TextView dobLabel;
	String[] accountNames;

	AlertDialog imageDialog;
	TextView takeNumberText;
	ImageView addNumberIcon;
	ImageView addFieldIcon;

	View divider1;
	View divider2;
	View divider3;
	View divider4;
	View divider5;
	View divider6;
	View divider7;
	View divider8;
	View divider9;
	View divider10;
	View divider11;
	View divider12;

	View divider9_1;
	View divider10_1;
	LinearLayout askNumberLayout;
	ThemeLoader themeManager;
	Resources themeResources;
	RelativeLayout mainContainer;
	Drawable backgroundDrawable;
	TextView ringtoneTextView;
	String ringtonePath = null;
	TextView extraTextView1;
	int dividerColor;
	String phoneValue = null;
	String emailValue;
	String lastNameValue;
	/**
	 * Declared as a raw ArrayList but created in onCreate as an ArrayList of View.
	 */
	ArrayList numberFields;
	Spinner groupSpinner;
	int selectedGroupIndex = -1;
	/**
	 * Holds group ids as strings in the same order as groupTitleList; onItemSelected reads it by
	 * spinner position.
	 */
	ArrayList groupIdList = new ArrayList();
	/**
	 * Handled by the second switch in onActivityResult, because the first switch only covers codes
	 * 1 to 3.
	 */
	final int requestRingtone = 999;
	private String initialNumber;
	private String initialName;
	private String initialLastName;
	/**
	 * Static, so it is shared by every instance and overwritten by each onCreate group query.
	 */
	public static String lastGroupId;
	String spinnerGroupId;
	int noGroupId = -999;

	LinearLayout addedLayout;
	LinearLayout backgroundForField;
	LinearLayout addAnotherField;
	String groupValue;
	String dobValue;
	/**
	 * Position of addAnotherField inside addedLayout's parent, computed once in onCreate.
	 */
	int addFieldIndex;
	Calendar calendar = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcontact);

		themeManager = new ThemeLoader(getBaseContext());
		themeResources = themeManager.getPackageResources();
		
		accountSelector=(TextView)findViewById(R.id.select_ac);
		saveToText=(TextView)findViewById(R.id.save_to);
		
		// Google account names come first and "Phone" is always appended last, so names.get(0)
		// exists even on a device with no Google account; in that case the default shown is
		// "Phone".
		List names = new ArrayList();
		Account[] list = AccountManager.get(this).getAccountsByType(
				"com.google");
		for (Account account : list) {
			names.add(account.name);
		}
		names.add("Phone");
		
		accountSelector.setText((CharSequence)names.get(0));
		
		accountSelector.setTextColor(themeManager.getColor("add_contact_values", themeResources));
		saveToText.setTextColor(themeManager.getColor("add_contact_field", themeResources));
		accountSelector.setOnClickListener(new AccountPickerClickListener(AddNewContactActivity.this,names));
		
		mainContainer = (RelativeLayout) findViewById(R.id.maincontainer);

		// A three-way result: null means the theme has no "appbackground", true means it is a
		// drawable and false means it is a colour; -999 marks "no theme colour" for the check
		// below.
		Boolean isDrawable = themeManager.getResourceType(
				"appbackground", themeResources);
		if (isDrawable != null) {
			if (isDrawable) {
				backgroundDrawable = themeManager.getDrawable("appbackground",
						themeResources);
			} else {
				backgroundColor = themeManager.getColor("appbackground",
						themeResources);

			}
		}

		else {
			backgroundColor = -999;
			backgroundDrawable = null;
		}

		// Order of preference: theme drawable, then theme colour, then the app's own appbackground
		// colour resource.
		if (backgroundDrawable != null) {
			mainContainer.setBackground(backgroundDrawable);
		} else {
			if (backgroundColor != -999) {
				mainContainer.setBackgroundColor(backgroundColor);
			} else {

				mainContainer.setBackgroundColor(getResources().getColor(
						R.color.appbackground));
			}

		}

		// Must be assigned before the setDividerBackground calls, since that method reads
		// dividerColor.
		dividerColor = themeManager.getColor("divider_color",
				themeResources);
		// setDividerBackground looks each view up by id itself, so the null field passed in has no
		// effect; the returned view is what gets stored.
		divider1 = setDividerBackground(divider1, R.id.view1);
		divider2 = setDividerBackground(divider2, R.id.view2);
		divider3 = setDividerBackground(divider3, R.id.view3);
		divider4 = setDividerBackground(divider4, R.id.view4);
		divider5 = setDividerBackground(divider5, R.id.view5);
		divider6 = setDividerBackground(divider6, R.id.view6);
		divider7 = setDividerBackground(divider7, R.id.view7);
		divider8 = setDividerBackground(divider8, R.id.view8);
		divider9 = setDividerBackground(divider9, R.id.view9);
		divider10 = setDividerBackground(divider10, R.id.view10);
		divider11 = setDividerBackground(divider11, R.id.view11);
		divider12 = setDividerBackground(divider12, R.id.view12);

		divider10_1 = setDividerBackground(divider10_1, R.id.view10_1);
		divider9_1 = setDividerBackground(divider9_1, R.id.view9_1);

		numberFields = new ArrayList<View>();

		addNumberContainer = (LinearLayout) findViewById(R.id.addnewnumber_layout);

		askNumberLayout = (LinearLayout) findViewById(R.id.askfornumber);
		addNumberLayout = (LinearLayout) findViewById(R.id.addnewnumber);
		addNumberIcon = (ImageView) findViewById(R.id.add_more_numbers_image);
		addFieldIcon = (ImageView) findViewById(R.id.add_more_numbers_image2);
		addNumberIcon.setBackground(themeManager.getDrawable("add", themeResources));
		addFieldIcon.setBackground(themeManager.getDrawable("add", themeResources));

		addNumberLayout.setOnClickListener(new AddNumberClickListener(this));
		takeNumberText = (TextView) findViewById(R.id.take_number);
		takeNumberText.setTextColor(themeManager.getColor("add_contact_field", themeResources));
		
		askNumberLayout.setOnClickListener(new AskNumberClickListener(this));

		addMoreNumbersText = (TextView) findViewById(R.id.add_more_numbers_text);
		addMoreFieldsText = (TextView) findViewById(R.id.add_more_numbers_text2);
		emailLabel = (TextView) findViewById(R.id.email_field);
		dobLabel = (TextView) findViewById(R.id.dob_field);

		addMoreNumbersText.setText(themeManager.getString("add_more_numbers",
				themeResources));
		addMoreFieldsText.setText(themeManager.getString("add_more_fields",
				themeResources));
		addMoreNumbersText
				.setTextColor(themeManager.getColor("add_contact_field",
						themeResources));
		addMoreFieldsText
				.setTextColor(themeManager.getColor("add_contact_field",
						themeResources));
		emailLabel.setTextColor(themeManager.getColor("add_contact_field",
				themeResources));
		dobLabel.setTextColor(themeManager.getColor("add_contact_field",
				themeResources));

		dobView = (TextView) findViewById(R.id.dob);
		dobView.setHint(themeManager.getString("dob_hint_text", themeResources));
		dobView.setTextColor(themeManager.getColor("add_contact_values",
				themeResources));
		dobView.setHintTextColor(themeManager.getColor("add_contact_hint",
				themeResources));
		dobView.setOnClickListener(new DatePickerClickListener(this));

		companyEditText = (EditText) findViewById(R.id.cmpny_nm);
		companyEditText.setHintTextColor(themeManager.getColor(
				"add_contact_hint", themeResources));
		companyEditText.setTextColor(themeManager.getColor(
				"add_contact_values", themeResources));

		setupImageDialog();

		addedLayout = (LinearLayout) findViewById(R.id.addedView);
		addAnotherField = (LinearLayout) findViewById(R.id.add_another_field);
		// Recorded as an index in the parent layout, not in addedLayout.
		addFieldIndex = ((ViewGroup) addedLayout.getParent())
				.indexOfChild(addAnotherField);

		LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(
				R.layout.popup_for_add_contacts_field, null);

		// The fourth argument makes the full-screen popup focusable, so it takes touch and key
		// input while it is shown.
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);

		TextView selectField = (TextView) popupView
				.findViewById(R.id.select_field);
		notesField = (TextView) popupView.findViewById(R.id.notes);
		websiteField = (TextView) popupView.findViewById(R.id.website);
		jobTitleField = (TextView) popupView.findViewById(R.id.job);
		faxField = (TextView) popupView.findViewById(R.id.fax);
		ringtoneField = (TextView) popupView.findViewById(R.id.set_ringtone);
		groupsField = (TextView) popupView.findViewById(R.id.groups);
		backgroundForField = (LinearLayout) popupView
				.findViewById(R.id.background_for_field);

		notesField.setText(themeManager.getString("note_field", themeResources));
		websiteField.setText(themeManager.getString("website_field",
				themeResources));
		jobTitleField.setText(themeManager.getString("job_title_field",
				themeResources));
		faxField.setText(themeManager.getString("fax_field", themeResources));
		ringtoneField.setText(themeManager.getString("ringtone_field",
				themeResources));
		groupsField.setText(themeManager.getString("group_field",
				themeResources));

		notesField.setTextColor(themeManager.getColor("add_contact_values",
				themeResources));
		websiteField.setTextColor(themeManager.getColor("add_contact_values",
				themeResources));
		jobTitleField.setTextColor(themeManager.getColor("add_contact_values",
				themeResources));
		faxField.setTextColor(themeManager.getColor("add_contact_values",
				themeResources));
		ringtoneField.setTextColor(themeManager.getColor("add_contact_values",
				themeResources));
		groupsField.setTextColor(themeManager.getColor("add_contact_values",
				themeResources));

		selectField.setTextColor(themeManager.getColor("common_text_title",
				themeResources));
		backgroundForField.setBackground(themeManager.getDrawable(
				"backgroung_for_popup", themeResources));

		// The inflated popup view is handed to the listener so the field rows created above can be
		// used when the popup opens.
		addAnotherField.setOnClickListener(new AddFieldClickListener(this,popupView));

		newContactText = (TextView) findViewById(R.id.new_Contact_text);
		newContactText.setTextColor(themeManager.getColor("add_contact_field",
				themeResources));
		newContactText.setText(themeManager.getString("new_contact_text",
				themeResources));

		cancelButton = (TextView) findViewById(R.id.AddContact_btn_Cancel);
		cancelButton.setText(themeManager.getString("cancel_text",
				themeResources));
		cancelButton.setTextColor(themeManager.getColor("add_contact_field",
				themeResources));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		// The "name1" extra fills the last name; any missing extra leaves its field empty instead
		// of null.
		initialNumber = getIntent().getStringExtra("number");
		initialName = getIntent().getStringExtra("name");
		initialLastName = getIntent().getStringExtra("name1");
		
		lastNameEditText = (EditText) findViewById(R.id.last_name);
		lastNameEditText.setHint(themeManager.getString("lastname_hine_text",
				themeResources));
		lastNameEditText.setHintTextColor(themeManager.getColor(
				"add_contact_hint", themeResources));
		lastNameEditText.setTextColor(themeManager.getColor(
				"add_contact_values", themeResources));
		if (initialLastName != null) {

			lastNameEditText.setText(initialLastName);
		} else {

			lastNameEditText.setText("");
		}

		nameEditText = (EditText) findViewById(R.id.name);
		nameEditText.setHint(themeManager.getString("name_hint_text",
				themeResources));
		nameEditText.setHintTextColor(themeManager.getColor(
				"add_contact_hint", themeResources));
		nameEditText.setTextColor(themeManager.getColor("add_contact_values",
				themeResources));

		// The explicit showSoftInput request and the SOFT_INPUT_STATE_VISIBLE window mode both ask
		// for the keyboard to be up when the form opens.
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(nameEditText, InputMethodManager.SHOW_IMPLICIT);
		this.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		if (initialName != null) {

			nameEditText.setText(initialName);
		} else {

			nameEditText.setText("");
		}

		numberEditText = (EditText) findViewById(R.id.number);
		numberEditText.setHint(themeManager.getString(
				"contact_number_hint_text", themeResources));
		numberEditText.setHintTextColor(themeManager.getColor(
				"add_contact_hint", themeResources));
		numberEditText.setTextColor(themeManager.getColor(
				"add_contact_values", themeResources));

		if (initialNumber != null) {

			numberEditText.setText(initialNumber);
		} else {

			numberEditText.setText("");
		}

		emailEditText = (EditText) findViewById(R.id.email);
		emailEditText.setHint(themeManager.getString("email_hint_text",
				themeResources));
		emailEditText.setTextColor(themeManager.getColor("add_contact_values",
				themeResources));
		emailEditText.setHintTextColor(themeManager.getColor(
				"add_contact_hint", themeResources));

		groupSpinner = (Spinner) findViewById(R.id.group);
		groupSpinner.setOnItemSelectedListener(this);
		String[] GROUPS_LIST = { ContactsContract.Groups._ID,
				ContactsContract.Groups.TITLE, };

		Cursor groupCursor = getContentResolver().query(
				ContactsContract.Groups.CONTENT_URI, GROUPS_LIST, null, null,
				ContactsContract.Groups.TITLE);

		// Groups arrive sorted by title. The loop leaves the static lastGroupId holding the
		// last row's id, or its previous value when there are no groups.
		while (groupCursor.moveToNext()) {

			lastGroupId = groupCursor.getString(groupCursor
					.getColumnIndex(ContactsContract.Groups._ID));

			String title = groupCursor.getString(groupCursor
					.getColumnIndex(ContactsContract.Groups.TITLE));
			groupIdList.add(lastGroupId);
			groupTitleList.add(title);
			if (title.contains("Favorite_")) {

			}
		}
		groupCursor.close();

		// Spinner positions follow groupTitleList, which lines up with groupIdList for
		// onItemSelected.
		groupSpinner.setAdapter(new ArrayAdapter(this,
				android.R.layout.simple_selectable_list_item, groupTitleList));

		doneButton = (TextView) findViewById(R.id.buttonInsert);
		doneButton.setTextColor(themeManager.getColor("add_contact_field",
				themeResources));
		doneButton.setText(themeManager.getString("done_text", themeResources));

		photoImage = (ImageView) findViewById(R.id.addcontimg);
		photoImage.setBackground(themeManager.getDrawable("addphoto",
				themeResources));
		photoImage.setOnClickListener(new PhotoClickListener(this));

		// When external storage is mounted the scratch photo lives at its root, otherwise in the
		// app's files directory; launchCamera makes the same check to choose its output target.
		if (android.os.Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState())) {
			tempPhotoFile = new File(
					Environment.getExternalStorageDirectory(), "temp_photo.jpg");
		}

		else {

			tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
		}

		doneButton.setOnClickListener(new InsertClickListener(this));
	}

	/**
	 * Lists every group with a non-empty title, in provider order, then adds "Create Group" with
	 * id "999", so the last position always means "new group". GroupSelectListener receives the
	 * target text view. Window size and gravity are applied to the already shown dialog, which is
	 * then shown again.
	 */
	private void showGroupPicker(final TextView textView) {

		groupNames = new ArrayList();
		groupIds = new ArrayList();

		Cursor groupCursor = getContentResolver().query(
				ContactsContract.Groups.CONTENT_URI,
				new String[] { ContactsContract.Groups._ID,
						ContactsContract.Groups.TITLE }, null, null, null);

		for (groupCursor.moveToFirst(); !groupCursor.isAfterLast(); groupCursor
				.moveToNext()) {
			if (!groupCursor.getString(1).equals("")) {

				groupNames.add(groupCursor.getString(1));
				groupIds.add(groupCursor.getString(0));
			}
		}
		groupNames.add("Create Group");
		groupIds.add("999");
		final CharSequence[] groups = (CharSequence[]) (groupNames
				.toArray(new CharSequence[groupNames.size()]));

		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				android.R.style.Theme_Material_Light_Dialog_Alert);
		builder.setTitle(" Select Group ");
		builder.setItems(groups, new GroupSelectListener(this,textView));

		AlertDialog dialog = builder.show();
		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		dialog.show();
	}

	/** Opens the group picker from the added group row (PickGroupClickListener). */
	static void showGroupPickerFrom(AddNewContactActivity activity, TextView textView) {
		activity.showGroupPicker(textView);
	}

	/**
	 * Finds the view by id, paints it with dividerColor and returns it; the incoming view argument
	 * is replaced before use.
	 */
	public View setDividerBackground(View view, int id) {
		view = this.findViewById(id);
		view.setBackgroundColor(dividerColor);
		return view;
	}

	/**
	 * The chosen item's label picks the account. A label starting with "Phone" inserts a local
	 * group with null account type and name. One starting with "(Google)" inserts a com.google
	 * group whose account name is the text after the nine-character "(Google) " prefix, so
	 * "(Google) name" gives "name". The title comes from the text view. Any other label leaves the
	 * batch empty.
	 */
	public void createGroup(TextView textView, CharSequence[] items,
			int selectedItem) {

		ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();

		if (items[selectedItem].toString().startsWith("Phone")) {
			ContentProviderOperation.Builder builder = ContentProviderOperation
					.newInsert(ContactsContract.Groups.CONTENT_URI);
			builder.withValue(
					android.provider.ContactsContract.Groups.TITLE,
					textView.getText()
							.toString());
			builder.withValue(
					android.provider.ContactsContract.Groups.GROUP_VISIBLE,
					true);
			builder.withValue(
					android.provider.ContactsContract.Groups.ACCOUNT_TYPE, null);
			builder.withValue(
					android.provider.ContactsContract.Groups.ACCOUNT_NAME, null);

			operationList.add(builder.build());

		}

		else if (items[selectedItem].toString().startsWith("(Google)")) {

			ContentProviderOperation.Builder builder = ContentProviderOperation
					.newInsert(ContactsContract.Groups.CONTENT_URI);
			builder.withValue(
					android.provider.ContactsContract.Groups.TITLE,
					textView.getText()
							.toString());
			builder.withValue(
					android.provider.ContactsContract.Groups.GROUP_VISIBLE,
					true);
			builder.withValue(
					android.provider.ContactsContract.Groups.ACCOUNT_TYPE,
					"com.google");
			// skip the "(Google) " prefix to get the account name
			builder.withValue(
					android.provider.ContactsContract.Groups.ACCOUNT_NAME,
					items[selectedItem].toString().substring(9));

			operationList.add(builder.build());

		}

		// A failure is printed and shown to the user; the caller gets no signal that the group
		// was not created.
		try {
			getContentResolver()
					.applyBatch(ContactsContract.AUTHORITY, operationList);
		} catch (Exception e) {

			e.printStackTrace();
			Toast.makeText(this, "Group not created", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * The array is sized to all accounts but only Google names are written, packed at the front;
	 * with three accounts of which one is Google, the result is the name followed by two null
	 * slots.
	 */
	public void loadGoogleAccounts() {

		Account[] list = AccountManager.get(this).getAccounts();

		accountNames = new String[list.length];

		if (list.length > 0) {

			int count = 0;

			for (int i = 0; i < list.length; i++) {

				if (list[i].type.toString().equals("com.google")) {

					accountNames[count] = list[i].name.toString();
					count++;
				}
			}
		}

	}

	/**
	 * Returns true as soon as the dialog is shown; the group name is only read later, when
	 * NewGroupOkListener runs on Ok with the same text view, items and index.
	 */
	public boolean showNewGroupDialog(final TextView textView,
			final CharSequence[] items, final int selectedItem) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Enter Group Name");
		final EditText input = new EditText(this);
		input.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		alert.setView(input);
		alert.setPositiveButton("Ok", new NewGroupOkListener(this,input,textView,items,selectedItem));

		alert.setNegativeButton("Cancel", new AddContactCancelListener(this));

		alert.show();
		return true;
	}

	/**
	 * Built once in onCreate and shown on demand; ImageSourceListener gets position 0 for the
	 * camera and 1 for the gallery.
	 */
	private void setupImageDialog() {
		final CharSequence[] items = { "Capture from camera",
				"Select from gallery" };

		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(
						this,
						(android.R.style.Theme_Holo_Light_Dialog)));
		builder.setTitle("Select Image");
		builder.setItems(items, new ImageSourceListener(this));
		imageDialog = builder.create();

	}

	/**
	 * The camera writes straight to tempPhotoFile when external storage is mounted, and otherwise
	 * to the InternalStorageContentProvider content URI. If no app handles image capture, the
	 * exception is dropped and nothing happens.
	 */
	final void launchCamera() {
		Intent captureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			captureIntent.putExtra(
					MediaStore.EXTRA_OUTPUT,
					(Environment.MEDIA_MOUNTED
							.equals(Environment.getExternalStorageState()) ? Uri
							.fromFile(tempPhotoFile)
							: InternalStorageContentProvider.CONTENT_URI));
			captureIntent.putExtra("return-data", true);
			startActivityForResult(captureIntent, requestCapture);
			overridePendingTransition(R.anim.trans_left_in,
					R.anim.trans_left_out);
		} catch (ActivityNotFoundException e) {
			// do nothing
		}
	}

	/**
	 * The picked image comes back as requestPick, where it is copied into tempPhotoFile before
	 * cropping.
	 */
	final void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, requestPick);
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

	}

	/**
	 * Asks for a square crop of tempPhotoFile; both output sides use the provider's maximum
	 * display-photo size, or 96 on older platforms.
	 */
	private void cropPhoto() {
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", tempPhotoFile.getPath());
		intent.putExtra("scale", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", getPhotoMaxDimension(this));
		intent.putExtra("outputY", getPhotoMaxDimension(this));
		startActivityForResult(intent, requestCrop);
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static int getPhotoMaxDimension(Context context) {
		int photoMaxDim = 96;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			Uri photoUri = ContactsContract.DisplayPhoto.CONTENT_MAX_DIMENSIONS_URI;
			String[] projection = { ContactsContract.DisplayPhoto.DISPLAY_MAX_DIM };
			Cursor c = context.getContentResolver().query(photoUri, projection,
					null, null, null);
			try {
				c.moveToFirst();
				photoMaxDim = c.getInt(0);
			} finally {
				c.close();
			}
		}

		return photoMaxDim;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK returns here, before super.onActivityResult is called.
		if (resultCode != RESULT_OK)
			return;

		switch (requestCode) {
		// Copies the chosen image from its content URI into tempPhotoFile so that the cropper
		// always works on that file. If the copy throws, the error is logged and no crop starts.
		case requestPick:
			try {

				InputStream in = getContentResolver().openInputStream(
						data.getData());

				FileOutputStream out = new FileOutputStream(tempPhotoFile);
				copyStream(in, out);
				out.close();
				in.close();
				cropPhoto();

			} catch (final Exception e) {
				Log.e(insertAction, "Error while creating temp file", e);
			}
			break;

		// The capture intent named tempPhotoFile or the provider URI as its output, so the crop
		// step can start right away.
		case requestCapture:

			cropPhoto();
			break;
		case requestCrop:

			// The returned path is only checked for null; the bitmap itself is decoded from
			// tempPhotoFile.
			String path = data.getStringExtra("image-path");
			if (path == null) {

				return;
			}

			photoBitmap = BitmapFactory.decodeFile(tempPhotoFile.getPath());

			BitmapRounder rounder = new BitmapRounder();
			Bitmap roundedBitmap = rounder.round(photoBitmap);

			// The image resource is cleared so that only the rounded bitmap, set as the
			// background, is visible.
			photoImage.setImageResource(android.R.color.transparent);
			BitmapDrawable mDrawable = new BitmapDrawable(getResources(),
					roundedBitmap);
			photoImage.setBackgroundDrawable(mDrawable);
		}

		// Ringtone results use a separate switch because code 999 is not one of the first switch's
		// cases.
		switch (requestCode) {
		case requestRingtone:
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = data.getData();

				// On any error ringtonePath keeps its previous value (initially null), and that
				// value is still shown.
				try {
					ringtonePath = getPathFromUri(this, uri);
				} catch (Exception e) {
				}

				// The ringtone row must already be in addedLayout with the tag "ringtone" for the
				// path to be shown.
				ringtoneTextView = (TextView) addedLayout
						.findViewWithTag("ringtone");
				ringtoneTextView.setText(ringtonePath);

			}
			break;

		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Copies in chunks of up to 1024 bytes until read returns -1; it closes neither stream, so the
	 * caller must close both.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * The position indexes groupIdList, which lines up with the adapter's title list, so
	 * spinnerGroupId gets the id of the shown title.
	 */
	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		spinnerGroupId = (String) groupIdList.get(position);

	}

	@Override
	public void onNothingSelected(AdapterView parent) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.hold,
				R.anim.bottom_popup_dialog_exit);
	}

	/**
	 * After super.onDestroy, clears theme references, view backgrounds and the photo, and empties
	 * the added rows and the spinner adapter. The whole block is wrapped so that any exception
	 * during this cleanup is swallowed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			photoImage.setImageBitmap(null);
			themeManager.releaseReferences();
			themeManager = null;
			themeResources = null;

			divider1.setBackground(null);
			divider2.setBackground(null);
			divider3.setBackground(null);
			divider4.setBackground(null);
			divider5.setBackground(null);
			divider6.setBackground(null);
			divider7.setBackground(null);
			divider8.setBackground(null);
			divider9.setBackground(null);
			divider10.setBackground(null);
			divider11.setBackground(null);
			divider12.setBackground(null);
			divider10_1.setBackground(null);
			divider9_1.setBackground(null);
			mainContainer.setBackground(null);
			addNumberIcon.setImageBitmap(null);
			addFieldIcon.setImageBitmap(null);

			addedLayout.removeAllViews();
			photoBitmap = null;
			if (groupSpinner != null) {

				groupSpinner.setAdapter(null);
			}
		} catch (Exception e) {
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * For content URIs it reads the "_data" column of the first row and returns null if there is
	 * no row or the query fails. File URIs return their path directly, and any other scheme
	 * returns null.
	 */
	public String getPathFromUri(Context context, Uri uri) {
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = { "_data" };
			Cursor cursor = null;

			try {
				cursor = context.getContentResolver().query(uri, projection,
						null, null, null);
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
				if (cursor.moveToFirst()) {
					return cursor.getString(column_index);
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null)
					cursor.close();
			}
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}

		return null;
	}

	/**
	 * Matches the title exactly and returns the _ID of the first matching group; when none matches
	 * it returns 999, the same value showGroupPicker uses for its "Create Group" entry.
	 */
	public long getGroupId(String groupTitle) {
		final Uri uri = ContactsContract.Groups.CONTENT_URI;
		String selection = String.format("%s = ?",
				ContactsContract.Groups.TITLE);
		String[] args = new String[] { groupTitle };
		String[] projection = { ContactsContract.Groups._ID };

		Cursor c = getContentResolver().query(uri, projection, selection, args,
				null);
		try {
			if (c.moveToFirst()) {
				return c.getLong(0);
			}
		} finally {
			c.close();
		}
		return 999;
	}

	@Override
	protected void onRestart() {

		super.onRestart();
	}
}
