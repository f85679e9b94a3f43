/*
 * Shows one strategy article. onCreate adds an InformationDetailsView to the container, sets a
 * StrategyVideoUnitAdapter as its video list, reads the cid and title from the intent and starts
 * StrategyDetailsTask to fill the view. The title bar's right button opens a font-size dialog
 * whose four options, handled in the same onClick, set the details view's font size. No preference
 * is written, so the change applies only to this screen. Tapping a video row opens that unit's
 * local route through YoukuLauncher.
 */
package com.torrolix.qiyue;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torrolix.qiyue.entity.VideoUnit;
import com.torrolix.qiyue.loader.FontSize;
import com.torrolix.qiyue.image.ImageLoader;
import com.torrolix.qiyue.update.AsyncLoadTask;
import com.torrolix.qiyue.update.YoukuLauncher;
import com.torrolix.qiyue.ui.widget.InformationDetailsView;
import com.torrolix.qiyue.ui.widget.TopicTitleBar;

public class StrategyDetailsActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    InformationDetailsView detailsView;
    ImageLoader imageLoader;
    StrategyVideoUnitAdapter videoAdapter;
    /**
     * Set to this activity at the start of onCreate and used for the views, the image loader and
     * the video launcher.
     */
    Context context;
    private Dialog fontSizeDialog;
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_strategy_details);
        context = this;
        ViewGroup container = (ViewGroup) findViewById(R.id.detailsContainer);
             
        this.detailsView = new InformationDetailsView(this.context);
        
        container.addView(detailsView);
        
        this.videoAdapter = new StrategyVideoUnitAdapter(this);
        this.detailsView.setListAdapter(this.videoAdapter);
        this.detailsView.setOnItemClickListener(this);
        
        Intent intent = this.getIntent();
        // Falls back to cid 0 when the extra is missing; StrategyTerminalListActivity supplies it
        // under the same key.
        int cid = intent.getIntExtra("intent_cid", 0);
        String title = intent.getStringExtra("intent_info_title");
        
        TopicTitleBar titleBar = (TopicTitleBar) this.findViewById(R.id.titleBar);
        titleBar.updateTitle(title);
        titleBar.setRightButton(true, R.drawable.font);
        titleBar.setRightClickListener(this);
        titleBar.setBackClickListener(this);
        
        this.imageLoader = ImageLoader.from(this.context);
        
        StrategyDetailsTask loadTask = new StrategyDetailsTask(this, cid);
	        // From Honeycomb on, the task runs on the thread-pool executor; older platforms use
	        // plain execute.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	        {
	        	loadTask.executeOnExecutor(AsyncLoadTask.THREAD_POOL_EXECUTOR);
	        }
	        else
	        {
	        	loadTask.execute();
	        }
    }
    
	@Override
	public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.back_button:
        	onBackPressed();
        	break;
            case R.id.right_button:
            	// A new dialog is built on every tap and kept in fontSizeDialog so that the option
            	// cases below can cancel it.
            	fontSizeDialog = new Dialog(this, R.style.dialog_fullscreen);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_font_style, null);
                TextView title = (TextView) dialogView.findViewById(R.id.shareTitle);
                TextView option1 = (TextView) dialogView.findViewById(R.id.committedFont);
                TextView option2 = (TextView) dialogView.findViewById(R.id.largerFont);
                TextView option3 = (TextView) dialogView.findViewById(R.id.normalFont);
                TextView option4 = (TextView) dialogView.findViewById(R.id.smallestFont);
                
                option1.setOnClickListener(this);
                option2.setOnClickListener(this);
                option3.setOnClickListener(this);
                option4.setOnClickListener(this);
                
                String[] options = getResources().getStringArray(R.array.settings_text_size);
                title.setText(options[0]);
                option1.setText(options[1]);
                option2.setText(options[2]);
                option3.setText(options[3]);
                option4.setText(options[4]);
                
                // The dialog is 85% of the display width; for example 720 px gives 612.
                int width = (int) (this.getWindowManager().getDefaultDisplay().getWidth() * 0.85);
                dialogView.setMinimumWidth(width);
                fontSizeDialog.setContentView(dialogView);
                fontSizeDialog.show();
                break;
                
            // The option ids are only clickable inside the dialog, so fontSizeDialog is set before
            // any of these cases runs.
            case R.id.committedFont:
                this.detailsView.setFontSize(FontSize.LARGEST.getSize());
                this.fontSizeDialog.cancel();
                break;
                
            case R.id.largerFont:
                this.detailsView.setFontSize(FontSize.LARGER.getSize());
                this.fontSizeDialog.cancel();
                break;
                
            case R.id.normalFont:
                this.detailsView.setFontSize(FontSize.NORMAL.getSize());
                this.fontSizeDialog.cancel();
                break;
                
            case R.id.smallestFont:
                this.detailsView.setFontSize(FontSize.SMALLER.getSize());
                this.fontSizeDialog.cancel();
                break;
        }
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The tapped position is used directly as the adapter index.
        VideoUnit videoUnit = this.videoAdapter.getUnit(position);
        YoukuLauncher.openVideo(context, videoUnit.getLocalVedioRoute());
    }
}
