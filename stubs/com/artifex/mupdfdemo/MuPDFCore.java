/*
 * Stand-in for the MuPDF renderer, which no registry serves: it hands the work on to PDFBox.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

public class MuPDFCore {
	private final PDDocument document;
	private final PDFRenderer renderer;

	public class Cookie {
	}

	public MuPDFCore(Context context, String path) throws Exception {
		document = PDDocument.load(new File(path));
		renderer = new PDFRenderer(document);
	}

	public int countPages() {
		return document.getNumberOfPages();
	}

	public synchronized PointF getPageSize(int page) {
		PDRectangle box = document.getPage(page).getCropBox();
		return new PointF(box.getWidth(), box.getHeight());
	}

	/**
	 * Renders the page scaled to pageW x pageH and copies its patch at (patchX, patchY) into bitmap.
	 */
	public synchronized void drawPage(Bitmap bitmap, int page, int pageW, int pageH, int patchX, int patchY, int patchW, int patchH, Cookie cookie) {
		PointF size = getPageSize(page);
		BufferedImage image = new BufferedImage(patchW, patchH, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		// PDFBox clears the page with the background colour first.
		graphics.setBackground(Color.WHITE);
		graphics.translate(-patchX, -patchY);
		try {
			// The cookie is ignored, so a render cannot be cancelled once started, unlike MuPDF,
			// whose cookie lets another thread abort the draw.
			renderer.renderPageToGraphics(page, graphics, pageW / size.x, pageH / size.y);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		} finally {
			graphics.dispose();
		}
		int[] pixels = image.getRGB(0, 0, patchW, patchH, null, 0, patchW);
		bitmap.setPixels(pixels, 0, patchW, 0, 0, Math.min(patchW, bitmap.getWidth()), Math.min(patchH, bitmap.getHeight()));
	}
}
