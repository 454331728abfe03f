/*
 * A CV style that points at the header and line images under images/blue and sets two RGB colors
 * for subtitles and text.
 */
package net.rallaren.resumemaker.pdfgenerator;

import com.itextpdf.text.BaseColor;

public class BlueCvPattern extends AbstractCvPattern {

    public BlueCvPattern(){
        setHeaderSrc("images/blue/header.png");
        setLineSrc("images/blue/line.png");
        // iText BaseColor takes red, green and blue components from 0 to 255.
        setSubTitleColor(new BaseColor(0, 185, 214));
        setTextColor(new BaseColor(80, 125, 132));
    }
}
