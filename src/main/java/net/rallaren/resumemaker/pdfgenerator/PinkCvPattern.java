/*
 * Gives the pink CV pattern its header and line image paths and two RGB colors, set through
 * base-class setters after super().
 */
package net.rallaren.resumemaker.pdfgenerator;

import com.itextpdf.text.BaseColor;

public class PinkCvPattern extends AbstractCvPattern {

    public PinkCvPattern() {
        super();
        setHeaderSrc("images/pink/header.png");
        setLineSrc("images/pink/line.png");
        setSubTitleColor(new BaseColor(237, 34, 138));
        setTextColor(new BaseColor(117, 72, 97));
    }
}
