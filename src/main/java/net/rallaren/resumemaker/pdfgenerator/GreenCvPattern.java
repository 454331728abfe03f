/*
 * Gives the green CV pattern its header and line image paths and two RGB colors, set through
 * base-class setters after super().
 */
package net.rallaren.resumemaker.pdfgenerator;

import com.itextpdf.text.BaseColor;

public class GreenCvPattern extends AbstractCvPattern {

    public GreenCvPattern() {
        super();
        setHeaderSrc("images/green/header.png");
        setLineSrc("images/green/line.png");
        setSubTitleColor(new BaseColor(141, 199, 63));
        setTextColor(new BaseColor(81, 113, 54));
    }
}
