/*
 * Displays one form page from bytes passed in the fragment arguments; once the activity is
 * created, showPage is posted to the page image view. showPage splits the bytes into blocks and
 * decodes the page image. It works out the scale and offsets that map form coordinates onto the
 * view, then reads a JSON description block to build a FormPage with one FormModel per field. The
 * first page stores its scale and offsets on SimpleFormActivity and later pages read them back, so
 * the first page must be shown first.
 */
package za.co.lanlenia.bforms;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import drc.vodacom.ussdx.R;

import za.co.lanlenia.blocks.Block;
import za.co.lanlenia.blocks.BlockReader;
import za.co.lanlenia.widgets.FormField;

public class PageFragment extends Fragment implements FormHandler {
	/**
	 * Raw page bytes, set in onCreateView and cleared at the end of showPage.
	 */
	byte[] pageImage;
	private Bitmap pageBitmap;
	/**
	 * Scale and offsets map form coordinates to view pixels and are passed to every FormModel
	 * built in showPage.
	 */
	private float offsetX;
	private float offsetY;
	private float scale;
	private boolean isFirstPage;
	private String pageId;
	private int formWidth;
	private int formHeight;
	private FormPage rules;
	/**
	 * Page names to move to on a left or right swipe, taken from optional JSON keys; null when a
	 * key is absent.
	 */
	private String swipeLeft;
	private String swipeRight;
	
	static PageFragment newInstance(byte[] page, int formWidth, int formHeight, boolean isFirst) {
		PageFragment pF = new PageFragment();
		
		Bundle args = new Bundle();
		args.putByteArray("png", page);
		args.putBoolean("ispage1", isFirst);
		args.putInt("formWidth", formWidth);
		args.putInt("formHeight", formHeight);
		pF.setArguments(args);

		return pF;
	}
	
	public String getLeftSwipeTarget() {
		return swipeLeft;
	}

	public void reset() {
		// Requires showPage to have built rules first.
		this.rules.refresh();
	}

	public void release() {
		// A recycled bitmap throws if it is drawn, so the page must not be displayed after this.
		this.pageBitmap.recycle();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageImage = getArguments().getByteArray("png");
        isFirstPage = getArguments().getBoolean("ispage1");
        formWidth = getArguments().getInt("formWidth");
        formHeight = getArguments().getInt("formHeight");

        View v = inflater.inflate(R.layout.page, container, false);
        return v;
	}
	
	public String getPageName() {
		return this.pageId;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public void setPageId(String pageId) {
		this.pageId = pageId;
	}
	
	/**
	 * The object returned by getActivity() must implement FormHandler, or the cast fails.
	 */
	@Override
	public void onActionEvent(FormField field) {
		FormHandler handler = (FormHandler) getActivity();
		handler.onActionEvent(field);
	}
	
	@SuppressWarnings("unchecked")
	public void showPage(byte[] page) throws IOException {
		View v = getView();

        ImageView thePageImageView = (ImageView) v.findViewById(R.id.thePageImageView);
        // Splits the page bytes into typed blocks; the same byte array is also decoded as the page
        // image below.
        List<Block> pieces = BlockReader.read(new ByteArrayInputStream(page));
        
        // the type 0 block holds the page description as JSON
        Block theBlock = null;
        for(int i = 0; i<pieces.size();++i) {
        	Block candidate = pieces.get(i);
        	if(candidate.getType() == 0) {
        		theBlock = candidate;
        		break;
        	}
        }
        
        String infoBlockAsString = theBlock.getText();
        
        int fW = formWidth;
        int fH = formHeight;
        
        BitmapFactory.Options opts = new BitmapFactory.Options();
    	opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inDither = true;
		opts.inPurgeable = true;
		
		pageBitmap = null;
		
		try {
			pageBitmap = BitmapFactory.decodeByteArray(page, 0, page.length, opts);
		} catch (OutOfMemoryError e) {
			// Retries at half width and height, a quarter of the pixels, after asking the VM to
			// collect garbage.
			opts.inSampleSize = 2;
			System.gc();
			pageBitmap = BitmapFactory.decodeByteArray(page, 0, page.length, opts);
		}
        
        Drawable currentPageBackgroundDrawable = new BitmapDrawable(pageBitmap);
        
        thePageImageView.setImageDrawable(currentPageBackgroundDrawable);
        
        // Fits the form inside the view and keeps its aspect ratio. For example, a 1080x1920 view
        // and an 800x1000 form give ratios 0.5625 and 0.8, so width limits: scale = 1080/800 =
        // 1.35, and offsetY = (1920 - 1350)/2 = 285 centres the page vertically.
        if(isFirstPage) {
        	float screenRatio = (float) thePageImageView.getWidth()/(float) thePageImageView.getHeight();
        	float formRatio = (float) fW/(float) fH;
        	
        	if(formRatio > screenRatio) {
	        	scale = (float) (thePageImageView.getWidth())/(float) fW;
	        	
	        	offsetX = 0;
	        	offsetY = (thePageImageView.getHeight() - (fH * scale))/2;
	        } else if (formRatio < screenRatio) {
	        	scale = (float) (thePageImageView.getHeight())/(float) fH;
	        	
	        	offsetY = 0;
	        	offsetX = (thePageImageView.getWidth() - (fW * scale))/2;
	        } else {
	        	scale = (float) (thePageImageView.getWidth())/(float) fW;
	        	
	        	offsetX = 0;
	        	offsetY = 0;
	        }
	        
	        ((SimpleFormActivity) getActivity()).setZoomLevel(scale);
	        ((SimpleFormActivity) getActivity()).setOffsetX(offsetX);
	        ((SimpleFormActivity) getActivity()).setOffsetY(offsetY);
	        
        } else {
			// Later pages reuse the values the first page stored, so every page keeps the same
			// zoom and position.
			SimpleFormActivity sfa = (SimpleFormActivity) getActivity();
			this.scale = sfa.getZoomLevel();
			this.offsetX = sfa.getOffsetX();
			this.offsetY = sfa.getOffsetY();
		}
        
        RelativeLayout theLayout = (RelativeLayout) v.findViewById(R.id.page);
        
        try {
            JSONObject jso = new JSONObject(infoBlockAsString);
            // pageId is required: get throws JSONException if the key is missing, which skips the
            // rest of this block.
            setPageId((String) jso.get("pageId"));
            rules = new FormPage(theLayout, getActivity(), pageId);
            
            if(jso.has("swipeLeft")) {
            	swipeLeft = jso.getString("swipeLeft");
            }
            
            if(jso.has("swipeRight")) {
            	swipeRight = jso.getString("swipeRight");
            }
            
            JSONArray models = jso.getJSONArray("bFields");
			for(int i=0; i < models.length();++i) {
				JSONObject jso2 = models.getJSONObject(i);
				
				FormModel thisModel = new FormModel(jso2, scale, offsetX, offsetY, this);
				
				theBlock = null;
				
				// Finds the type 1 block whose name matches the field; its data, or null if no
				// block matches, goes to addField with the model.
				for(int t=0; t<pieces.size();++t) {
					Block block = pieces.get(t);
					if (block.getType() == 1 && block.getName().equals(thisModel.getName())) {
						theBlock = block;
						break;
					}
				}
				
				rules.addField(thisModel, theBlock!=null ? theBlock.getData() : null);
			}
            
        }
        catch(JSONException e) {
            
        }

        // Drops the reference to the page bytes once they have been used.
        pageImage = null;
	}

	public FormPage getRules() {
		return rules;
	}
	
	public String getRightSwipeTarget() {
		return swipeRight;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		ImageView thePageImageView = (ImageView) getView().findViewById(R.id.thePageImageView);
		
		byte[] localImage = pageImage;
		// Posting runs showPage later on the UI thread, after this callback returns; for the first
		// page, showPage reads the image view's width and height.
		thePageImageView.post(new ShowPageRunnable(this, localImage));
	}
}
