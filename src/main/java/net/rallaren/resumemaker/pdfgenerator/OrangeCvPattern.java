/*
 * Gives the orange CV pattern its header and line image paths and two RGB colors, set through
 * base-class setters after super().
 */
package net.rallaren.resumemaker.pdfgenerator;

import com.itextpdf.text.BaseColor;

public class OrangeCvPattern extends AbstractCvPattern {

    public OrangeCvPattern() {
        super();
        setHeaderSrc("images/orange/header.png");
        setLineSrc("images/orange/line.png");
        setSubTitleColor(new BaseColor(249, 157, 30));
        setTextColor(new BaseColor(132, 101, 81));
    }
}
