/*
 * A dialog built through a nested Builder that collects a title, an HTML message and a view-detail
 * click listener, then inflates a custom layout into a dialog styled with LevelKnowledgeDialog.
 * create reads the collected fields when it runs, so builder calls made later do not change a
 * dialog that already exists.
 */
package com.solvino.qichebaojia.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class LevelKnowlegeDialog extends Dialog {
    
    protected LevelKnowlegeDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        
        /**
         * Optional; when it is null, create gives the view-detail button no click handler.
         */
        DialogInterface.OnClickListener mViewDetailButtonClickListener;

        private String message;
        private Context context;
        private String title;

        /**
         * Constructor using a context for this builder and the <code>LevelKnowlegeDialog</code> object
         * it creates.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         * 
         * @param message
         * @return this builder
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         * 
         * @param message
         * @return this builder
         */
        public Builder setMessage(int message) {
            // The id is resolved at once through the builder's context and stored as a String.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }
        
        /**
         * Set the Dialog title from String
         * 
         * @param title
         * @return this builder
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        
        public Builder setOnViewDetailButtonClickListener(DialogInterface.OnClickListener listener) {
            this.mViewDetailButtonClickListener = listener;
            return this;
        }

        
        /**
         * Each call inflates a new layout and returns a new dialog; dialogs from the same builder
         * share the same listener.
         */
        public LevelKnowlegeDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final LevelKnowlegeDialog dialog = new LevelKnowlegeDialog(context,
                    R.style.LevelKnowledgeDialog);
            
            View layout = inflater.inflate(R.layout.bj__cxk_level_knowlege_dialog_layout, null);
            TextView tvTitle = (TextView)layout.findViewById(R.id.tvTitle);
            tvTitle.setText(title);
            if(mViewDetailButtonClickListener != null) {
                layout.findViewById(R.id.btnViewDetail).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The listener receives the dialog and BUTTON_POSITIVE. The dialog is not
                        // dismissed here, so the listener decides whether to close it.
                        mViewDetailButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            
            layout.findViewById(R.id.ibtnClose).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The close button dismisses the dialog whether or not a detail listener is
                    // set.
                    dialog.dismiss();
                }
            });

         // set the message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.tvMessage)).setText(Html.fromHtml(message));
            } 
            // The layout fills the window width and wraps its height. Because the message was
            // parsed with Html.fromHtml above, markup in it renders as styled text, and a null
            // message keeps the layout's own text.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            
            return dialog;
        }
    }
    
    
}
