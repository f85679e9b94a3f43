/*
 * Settings screen with rows for text size, picture-loading mode, image cache clearing, a feedback
 * screen, an update check and version info. onCreate reads the stored text size and picture mode
 * from PreferenceStore, shows matching labels, measures the image cache and registers this
 * activity as the click listener for every row. Text size and picture mode share one dialog, built
 * on first use, that has four option views. showSettingDialog stores which setting is open in
 * pendingSetting. onClick, which also receives the option taps, uses that value to decide which
 * preference an option writes.
 */
package com.torrolix.qiyue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torrolix.qiyue.loader.FontSize;
import com.torrolix.qiyue.ui.widget.ItemForSetting;
import com.torrolix.qiyue.ui.widget.UpdateContentView;
import com.torrolix.qiyue.update.AppUpdater;
import com.torrolix.qiyue.update.FileUtils;
import com.torrolix.qiyue.update.PreferenceStore;
import com.torrolix.qiyue.update.ToastHelper;

public class SettingsActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Distinct marker values kept in pendingSetting to tell the shared dialog which setting it
	 * edits; they are only compared with each other.
	 */
	private static final int SETTINGS_TEXT_SIZE = 1311291327;
	private static final int SETTINGS_LOAD_PIC = 1311291328;
    /**
     * Passed to AppUpdater.showUpdateDialog; its messages are handled by SettingsUpdateHandler.
     */
    private Handler handler;
    private ItemForSetting textSizeItem;
    private ItemForSetting picModeItem;
    /**
     * Not private because the clear-cache Runnable in onClick updates it.
     */
    ItemForSetting cacheItem;
    private Dialog settingDialog;
    private View settingDialogView;
    /**
     * Holds SETTINGS_TEXT_SIZE or SETTINGS_LOAD_PIC, whichever dialog was opened last; the
     * committedFont and smallestFont taps read it.
     */
    private int pendingSetting;
    private TextView dialogTitleView;
    private TextView dialogOption1View;
    private TextView dialogOption2View;
    private TextView dialogOption3View;
    private TextView dialogOption4View;
    String cacheSize;
    /**
     * Static, so it holds the last update view created by any instance of this screen.
     */
    static UpdateContentView updateContentView;
   
	protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_setting);
        this.handler = new Handler(new SettingsUpdateHandler());
        
        findViewById(R.id.back_btn).setOnClickListener(this);
        
        // Entries 0–3, 5 and 6 are read below, so the array needs at least seven entries.
        String[] titles = getResources().getStringArray(R.array.setting_categories);
        
        this.textSizeItem = (ItemForSetting) findViewById(R.id.settings_text_size);
        this.textSizeItem.setLabel(titles[0]);
        // The label shown comes from the stored size: 12 maps to textSizeLabels[4], 18 to
        // textSizeLabels[3], 24 to textSizeLabels[2], 30 to textSizeLabels[1]; any other value
        // falls back to textSizeLabels[3]. Index 0 of the array is the dialog title.
        int textSize = PreferenceStore.getInstance(this).getInt("settings_text_size", FontSize.NORMAL.getSize());
        String[] textSizeLabels = getResources().getStringArray(R.array.settings_text_size);
        
        switch (textSize)
        {
            case 12:
                this.textSizeItem.setSize(textSizeLabels[4]);
                break;
                
            case 18:
                this.textSizeItem.setSize(textSizeLabels[3]);
                break;
                
            case 24:
                this.textSizeItem.setSize(textSizeLabels[2]);
                break;
                
            case 30:
                this.textSizeItem.setSize(textSizeLabels[1]);
                break;
                
            default:
                this.textSizeItem.setSize(textSizeLabels[3]);
        }
        
        this.picModeItem = (ItemForSetting) findViewById(R.id.settings_load_pic);
        this.picModeItem.setLabel(titles[1]);
        // Defaults to mode 0 when nothing has been stored yet.
        int picMode = PreferenceStore.getInstance(this).getInt("settings_load_pic_mode", 0);
        String[] picModeLabels = getResources().getStringArray(R.array.settings_load_pic);
        
        // Mode 0 shows picModeLabels[1] and mode 1 shows picModeLabels[2]; unknown values display
        // as mode 0. picModeLabels[0] is the dialog title.
        switch (picMode)
        {
        	case 0:
        		this.picModeItem.setSize(picModeLabels[1]);
        		break;
        	case 1:
        		this.picModeItem.setSize(picModeLabels[2]);
        		break;
        	default:
        		this.picModeItem.setSize(picModeLabels[1]);
        }
        
        this.cacheItem = (ItemForSetting) findViewById(R.id.settings_clear_cache);
        this.cacheItem.setLabel(titles[2]);
        // Size is measured once here and reused by the clear-cache toast until a clear sets it to
        // 0KB.
        cacheSize = FileUtils.formatFileSize(Long.valueOf(FileUtils.getDirSize(FileUtils.getImageCacheDir(context))));
        this.cacheItem.setSize(cacheSize);
        
        // Opens FeedBackActivity.
        ItemForSetting connectItem = (ItemForSetting) findViewById(R.id.settings_connect_playvr);
        connectItem.setLabel(titles[3]);
        
        ItemForSetting updateItem = (ItemForSetting) findViewById(R.id.settings_update);
        updateItem.setLabel(titles[5]);
        
        this.textSizeItem.setOnClickListener(this);
        this.picModeItem.setOnClickListener(this);
        this.cacheItem.setOnClickListener(this);
        connectItem.setOnClickListener(this);
        updateItem.setOnClickListener(this);
        
        ItemForSetting versionItem = (ItemForSetting) findViewById(R.id.settings_version);
        versionItem.setLabel(titles[6]);
        versionItem.setOnClickListener(this);
    }
    
    /**
     * One listener serves the back button, every settings row and the four dialog options, whose
     * ids come from the dialog_font_style layout.
     */
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back_btn:
                onBackPressed();
                break;
                
            case R.id.settings_text_size:
            	showSettingDialog(SETTINGS_TEXT_SIZE);
                break;
                
            case R.id.settings_load_pic:
            	showSettingDialog(SETTINGS_LOAD_PIC);
                break;
                
            case R.id.settings_clear_cache:
                // Click callbacks already run on the UI thread, so this Runnable runs there as
                // well, cache deletion included.
                this.runOnUiThread(new Runnable()
                {
                    public final void run()
                    {
                        FileUtils.deleteRecursively(FileUtils.getImageCacheDir(context));
                        // The toast reports the size measured in onCreate, or 0KB after an earlier
                        // clear on this screen.
                        String result = String.format(getResources().getString(R.string.clear_cache_tip), cacheSize);
                        ToastHelper.getInstance(context).showToast(result);
                        // Later clears on this screen report 0KB, because the size is not measured
                        // again until onCreate.
                        cacheSize = "0KB";
                        SettingsActivity.this.cacheItem.setSize(cacheSize);
                    }
                });
                break;
                
            case R.id.settings_connect_playvr:
    			Intent intent = new Intent(context, FeedBackActivity.class);
    			startActivity(intent);
                break;
                
            case R.id.settings_update:
            	// The update dialog appears only when the stored is_Update_AppData flag is true;
            	// otherwise a toast says the app is already current.
            	if(PreferenceStore.getInstance(context).getBoolean("is_Update_AppData")){
            		updateContentView = new UpdateContentView(context);
					AppUpdater.showUpdateDialog((Activity) context, updateContentView, false,handler);
				}
            	else{
            		ToastHelper.getInstance(context).showToast(R.string.isAlreadyLatestVersion);
            	}
				
                break;
                
            case R.id.settings_version:
            	// The about dialog is built again on each tap, not kept in a field.
            	final Dialog dialog= new Dialog(this,R.style.dialog_fullscreen);
            	LayoutInflater inflater = getLayoutInflater();
            	View dialogView = inflater.inflate(R.layout.dialog_aboutus, null);
            	TextView dialog_versionValue = (TextView) dialogView.findViewById(R.id.dialog_versionValue);
            	// If the package lookup fails, the exception is ignored and the version text stays
            	// as inflated from the layout.
            	try {
            		PackageInfo packageInfo = getPackageManager().getPackageInfo(
            				getPackageName(),
            				PackageManager.GET_CONFIGURATIONS);
            		dialog_versionValue.setText(packageInfo.versionName);
            	} catch (PackageManager.NameNotFoundException e) {
            		
            	}
            	
            	// The dialog is 80% of the display width; for example 1080 px gives 864.
            	int width_dialog = (int) (this.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
            	dialogView.setMinimumWidth(width_dialog);
            	dialog.setContentView(dialogView);
            	dialog.show();
            	break;
            
            // Option 1 stands for the LARGEST text size or for picture mode 0, depending on
            // pendingSetting; the row label is copied from the tapped option so it matches the
            // dialog text.
            case R.id.committedFont:
                String option1Text = this.dialogOption1View.getText().toString();
                if (this.pendingSetting == SETTINGS_TEXT_SIZE)
                {
                    this.textSizeItem.setSize(option1Text);
                    PreferenceStore.getInstance(context).putInt("settings_text_size", FontSize.LARGEST.getSize());
                }
                else if (this.pendingSetting == SETTINGS_LOAD_PIC)
                {
                    this.picModeItem.setSize(option1Text);
                    PreferenceStore.getInstance(context).putInt("settings_load_pic_mode", 0);
                }
                
                this.settingDialog.cancel();
                break;
                
            // Options 2 and 3 are hidden in picture mode, so these two cases handle text size only
            // and do not check pendingSetting.
            case R.id.largerFont:
                String option2Text = this.dialogOption2View.getText().toString();
             
                this.textSizeItem.setSize(option2Text);
                PreferenceStore.getInstance(context).putInt("settings_text_size", FontSize.LARGER.getSize());
                this.settingDialog.cancel();
                break;
                
            case R.id.normalFont:
                String option3Text = this.dialogOption3View.getText().toString();
                
                this.textSizeItem.setSize(option3Text);
                PreferenceStore.getInstance(context).putInt("settings_text_size", FontSize.NORMAL.getSize());
                this.settingDialog.cancel();
                break;
                
            // Option 4 stands for the SMALLER text size or for picture mode 1.
            case R.id.smallestFont:
                String option4Text = this.dialogOption4View.getText().toString();
                if (this.pendingSetting == SETTINGS_TEXT_SIZE)
                {
                    this.textSizeItem.setSize(option4Text);
                    PreferenceStore.getInstance(context).putInt("settings_text_size", FontSize.SMALLER.getSize());
                }
                else if (this.pendingSetting == SETTINGS_LOAD_PIC)
                {
                    this.picModeItem.setSize(option4Text);
                    PreferenceStore.getInstance(context).putInt("settings_load_pic_mode", 1);
                }
                
                this.settingDialog.cancel();
                break;
        }
    }
    
    /**
     * Builds the dialog and looks up its views only on the first call and reuses them afterwards.
     * Each call sets the title and option texts for the requested type and shows or hides the rows
     * of options 2 and 3.
     */
    private void showSettingDialog(int type)
    {
        this.pendingSetting = type;
        if (this.settingDialogView == null)
        {
            this.settingDialog = new Dialog(this, R.style.dialog_fullscreen);
            this.settingDialogView = getLayoutInflater().inflate(R.layout.dialog_font_style, null);
            this.dialogTitleView = ((TextView) this.settingDialogView.findViewById(R.id.shareTitle));
            this.dialogOption1View = ((TextView) this.settingDialogView.findViewById(R.id.committedFont));
            this.dialogOption2View = ((TextView) this.settingDialogView.findViewById(R.id.largerFont));
            this.dialogOption3View = ((TextView) this.settingDialogView.findViewById(R.id.normalFont));
            this.dialogOption4View = ((TextView) this.settingDialogView.findViewById(R.id.smallestFont));
            this.dialogOption1View.setOnClickListener(this);
            this.dialogOption2View.setOnClickListener(this);
            this.dialogOption3View.setOnClickListener(this);
            this.dialogOption4View.setOnClickListener(this);
        }
        
        if (type == SETTINGS_TEXT_SIZE)
        {
            String[] options = getResources().getStringArray(R.array.settings_text_size);
            this.dialogTitleView.setText(options[0]);
            // The parent rows of options 2 and 3 are shown again because an earlier picture-mode
            // opening hides them.
            this.dialogOption1View.setText(options[1]);
            ((View) this.dialogOption2View.getParent()).setVisibility(View.VISIBLE);
            this.dialogOption2View.setText(options[2]);
            ((View) this.dialogOption3View.getParent()).setVisibility(View.VISIBLE);
            this.dialogOption3View.setText(options[3]);
            this.dialogOption4View.setText(options[4]);
        }
        else if (type == SETTINGS_LOAD_PIC)
        {
             // Picture mode uses options 1 and 4 only, showing array entries 1 and 2; the array's
             // first entry is the title.
             String[] options = getResources().getStringArray(R.array.settings_load_pic);
             this.dialogTitleView.setText(options[0]);
             this.dialogOption1View.setText(options[1]);
             ((View) this.dialogOption2View.getParent()).setVisibility(View.GONE);
             ((View) this.dialogOption3View.getParent()).setVisibility(View.GONE);
             this.dialogOption4View.setText(options[2]);
        }
        
        // The dialog is 80% of the display width; for example 720 px gives 576.
        int width = (int) (this.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        this.settingDialogView.setMinimumWidth(width);
        this.settingDialog.setContentView(this.settingDialogView);
        this.settingDialog.show();
    }
    
   
    
	protected void onStop() {
		super.onStop();
	}
}
