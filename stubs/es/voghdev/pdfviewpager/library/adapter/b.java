// Stand-in for pdfviewpager: b is the library's minified pager adapter for a PDF file.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

/**
 * Stand-in: one page of the PDF at path per pager item, drawn at the screen's width on white
 * paper. Android's PdfRenderer is native (pdfium), which the host here lacks, so PDFBox reads and
 * draws the pages. Opening a file that is missing or not a PDF throws, as the caller expects.
 */
public class b extends PagerAdapter {
    private final Context context;
    private final PDDocument document;
    private final PDFRenderer renderer;

    public b(Context context, String path) {
        this.context = context;
        try {
            document = Loader.loadPDF(new File(path));
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot open PDF " + path, e);
        }
        renderer = new PDFRenderer(document);
    }

    @Override
    public int getCount() {
        return document.getNumberOfPages();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setAdjustViewBounds(true);
        view.setImageBitmap(render(position));
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    private Bitmap render(int position) {
        // One renderer draws one page at a time.
        synchronized (renderer) {
            try {
                int width = context.getResources().getDisplayMetrics().widthPixels;
                float scale = width / document.getPage(position).getCropBox().getWidth();
                BufferedImage page = renderer.renderImage(position, scale, ImageType.RGB);
                int[] pixels = page.getRGB(0, 0, page.getWidth(), page.getHeight(), null, 0, page.getWidth());
                return Bitmap.createBitmap(pixels, page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            } catch (IOException e) {
                throw new IllegalStateException("cannot draw page " + position, e);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
