/*
 * Builds a one-page-wide A4 résumé PDF from the data held by ResumeDAO, using iText and Android
 * assets. The constructor loads fonts, colours, icons, the avatar and the signature into fields,
 * and generateResume then opens the output file, places the fixed header artwork at absolute
 * positions and adds one large table. That table is built top-down by getDocumentContent, which
 * delegates to a header table and to per-section methods that each append a title cell and a
 * content cell. A page event paints the background image under every page, and a cell event draws
 * the section separator line. All builders read the shared font, colour and image fields, so
 * setUpConfiguration must run before any of them.
 */
package net.rallaren.resumemaker.pdfgenerator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.google.common.io.ByteStreams;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.rallaren.resumemaker.models.EducationModel;
import net.rallaren.resumemaker.models.LanguageModel;
import net.rallaren.resumemaker.models.PersonalDetailModel;
import net.rallaren.resumemaker.models.ProjectModel;
import net.rallaren.resumemaker.models.ReferenceModel;
import net.rallaren.resumemaker.models.SkillModel;
import net.rallaren.resumemaker.models.WorkExperienceModel;
import net.rallaren.resumemaker.resumedal.ResumeDAO;
import net.rallaren.resumemaker.utils.ConstantData;

public class FirstCvPattern {

    /**
     * titleColor is white and is used for heading text and the title-cell bottom border;
     * subTitleColor and textColor come from the chosen AbstractCvPattern, so each pattern can
     * recolour body text.
     */
    private BaseColor titleColor, subTitleColor, textColor, leftPanelColor;

    private Rectangle pageSize;
    /**
     * Absolute coordinates in PDF points, measured from the bottom-left corner of the page, used
     * only by generateResume for images placed outside the table flow.
     */
    private float headerX, headerY, avatarX, avatarY, avatarContainerX, avatarContainerY;
    private int headerHeight;

    private String fileName;
    private Document document;
    private PdfWriter pdfWriter;
    private int border;
    /**
     * The icons and images are decoded once in setUpConfiguration and reused for every row and
     * page; avatar and signatureImage may stay null when the user has none or loading fails.
     */
    private Image background, header, avatar, avatarContainer, homeIcon, phoneIcon, emailIcon, horizontalLine, signatureImage;
    /**
     * Must be assigned before setUpConfiguration runs, because every asset, font and
     * content-resolver read goes through it.
     */
    Context context;
    private Rectangle avatarSize;
    private Rectangle headerSize, avatarContainerSize;
    private BaseFont decker, deckerBold;

    /**
     * Page event that paints one image underneath all other content at the end of each page, so
     * the background is repeated on pages added by table overflow.
     */
    class ImageBackgroundHelper extends PdfPageEventHelper {
        private Image img;
        public ImageBackgroundHelper(Image background){
            img = background;
        }
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // The "under" content layer is drawn before the page's normal content, which keeps the
            // background behind the text and tables.
            PdfContentByte canvas = writer.getDirectContentUnder();
            try {
                canvas.addImage(img);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads everything the builders share: colours, the two embedded fonts, all images and the
     * fixed geometry of the header artwork. Any missing asset makes the constructor throw
     * IOException.
     */
    private void setUpConfiguration(AbstractCvPattern cvPattern) throws IOException, DocumentException {
        border = Rectangle.NO_BORDER;
        pageSize = PageSize.A4;
        titleColor = new BaseColor(255, 255, 255);
        subTitleColor = cvPattern.getSubTitleColor();
        textColor = cvPattern.getTextColor();
        leftPanelColor = new BaseColor(54, 54, 57);

        // The font file is read fully into a byte array from the APK assets, because BaseFont
        // needs bytes or a file path and assets have no file path.
        InputStream inputStream = context.getAssets().open("fonts/Decker.ttf");
        byte[] fBytes = ByteStreams.toByteArray(inputStream);
        inputStream.close();
        // IDENTITY_H with embedding set to true writes the font into the PDF, so the résumé
        // renders the same on devices without this typeface; the name argument only labels the
        // byte data.
        decker = BaseFont.createFont("Decker.ttf", BaseFont.IDENTITY_H, true, true, fBytes, null);

        inputStream = context.getAssets().open("fonts/DeckerB.TTF");
        fBytes = ByteStreams.toByteArray(inputStream);
        inputStream.close();
        deckerBold = BaseFont.createFont("DeckerB.ttf", BaseFont.IDENTITY_H, true, true, fBytes, null);

        // Each image goes through getIconsAndImages, which decodes the asset with Android and
        // re-encodes it as PNG so iText receives a format it can parse.
        background = getIconsAndImages("images/background.png");
        header = getIconsAndImages(cvPattern.getHeaderSrc());
        avatar = getAvatarImage();
        avatarContainer = getIconsAndImages("images/photo.png");
        homeIcon = getIconsAndImages("images/ic_home.png");
        phoneIcon = getIconsAndImages("images/ic_phone.png");
        emailIcon = getIconsAndImages("images/ic_email.png");
        horizontalLine = getIconsAndImages(cvPattern.getLineSrc());
        signatureImage = getSignatureImage();

        //Header Background
        headerHeight = 173;
        // On A4 (595 × 842 points) a header 173 high placed at y 669 reaches exactly to the top
        // edge, since 669 + 173 = 842, and spans the full 595-point width.
        headerSize = new Rectangle(595, headerHeight);
        headerX = 0;
        headerY = 669;
        //Avatar frame
        avatarContainerSize = new Rectangle(95, 123);
        avatarContainerX = 24;
        avatarContainerY = 696;
        //Avatar Image
        avatarSize = new Rectangle(91, 119);
        avatarX = 26;
        avatarY = 698;
    }

    /**
     * Decodes an asset into a Bitmap and compresses it back to PNG bytes for Image.getInstance;
     * for PNG the quality value 100 is ignored by Android because the format is lossless. A path
     * that is not a decodable image gives a null bitmap and fails at compress.
     */
    private Image getIconsAndImages(String src) throws IOException, BadElementException {
        InputStream inputStream = context.getAssets().open(src);
        Bitmap bmp = BitmapFactory.decodeStream(inputStream);
        inputStream.close();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return Image.getInstance(stream.toByteArray());
    }

    /**
     * Loads the user's photo from a content URI stored in the personal details. It returns null
     * when there are no details, the path is null or empty, or reading or parsing fails, and
     * generateResume then skips drawing the avatar.
     */
    private Image getAvatarImage(){
        PersonalDetailModel personalDetail = ResumeDAO.getPersonalDetails();
        if (personalDetail != null){
            try{
                String avatarPath = personalDetail.avatarSrc;
                if (avatarPath != null && !avatarPath.isEmpty()){
                    // avatarSrc is treated as a content or file URI string and resolved through
                    // the ContentResolver, not read as a plain file path.
                    Bitmap bitmap = MediaStore.Images.Media
                            .getBitmap(context.getContentResolver(), Uri.parse(avatarPath));
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    return Image.getInstance(stream.toByteArray());
                }
            }catch (IOException ex){
                ex.printStackTrace();
            }
            catch (BadElementException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Loads the signature from a plain filesystem path, unlike the avatar's URI, and follows the
     * same null-on-absence or failure contract, which addDeclaration checks before adding the
     * signature row.
     */
    private Image getSignatureImage(){
        PersonalDetailModel personalDetail = ResumeDAO.getPersonalDetails();
        if (personalDetail != null){
            try{
                String signPath = personalDetail.signaturePath;
                if (signPath != null && !signPath.isEmpty()){
                    Log.i("SignaturePath",signPath);

                    File imgFile  = new File(signPath);
                    FileInputStream inputStream = new FileInputStream(imgFile);
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    return Image.getInstance(stream.toByteArray());
                }
            }catch (IOException ex){
                ex.printStackTrace();
                Log.i("LoadSignaturePath","Fail to load signature");
            }
            catch (BadElementException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Sets the context first, because setUpConfiguration reads assets through it, and appends
     * ".pdf", so a pdfName of "resume" produces "resume.pdf".
     */
    public FirstCvPattern(Context context, AbstractCvPattern cvPattern, String pdfName) throws IOException, DocumentException {
        this.context = context;
        setUpConfiguration(cvPattern);

        fileName = pdfName + ".pdf";
    }

    /**
     * Writes the PDF into an app-named folder on external storage. The call order is fixed by
     * iText: the writer is bound to the document before open, content is added only between open
     * and close, and closing the document flushes the file before the stream is closed.
     */
    public void generateResume() throws IOException, DocumentException {
        File pdfDir = new File(Environment.getExternalStorageDirectory(), ConstantData.APP_NAME);
        // mkdir returns false when the folder already exists as well as when creation fails, so
        // this log line also appears on every run after the first; the later FileOutputStream is
        // what actually fails if the folder is missing.
        if (!pdfDir.mkdir()) {
            Log.e("NC", "Directory not created");
        }
        File pdfPath = new File(pdfDir, fileName);
        // Zero margins let the main table and the absolutely placed header share one coordinate
        // frame, with the table starting at the top-left page corner.
        document = new Document(pageSize, 0, 0, 0, 0);
        FileOutputStream fileOutputStream = new FileOutputStream(pdfPath);

        Log.i("Path", pdfPath.getAbsolutePath());

        pdfWriter = PdfWriter.getInstance(document, fileOutputStream);
        document.open();

        // The background is stretched to the full A4 page and anchored at the origin; the page
        // event, not document.add, draws it, so it repeats on every page.
        background.scaleAbsolute(pageSize);
        background.setAbsolutePosition(0 ,0);
        pdfWriter.setPageEvent(new ImageBackgroundHelper(background));

        // Header, frame and avatar are added in this order so that later images are painted over
        // earlier ones: the avatar sits inside its frame, and both sit on the header band.
        header.scaleAbsolute(headerSize);
        header.setAbsolutePosition(headerX, headerY);
        document.add(header);

        avatarContainer.scaleAbsolute(avatarContainerSize);
        avatarContainer.setAbsolutePosition(avatarContainerX, avatarContainerY);
        document.add(avatarContainer);

        if(avatar != null) {
            avatar.scaleAbsolute(avatarSize);
            avatar.setAbsolutePosition(avatarX, avatarY);
            document.add(avatar);
        }

        // The table flows from the top of the page over the header artwork; getHeaderTable
        // reserves the header's height so the text lands inside that band.
        document.add(getDocumentContent());
        document.close();
        fileOutputStream.close();
    }

    /**
     * Stacks the header table and the section table as two full-width rows with no padding, so
     * their inner widths match the page width exactly.
     */
    public PdfPTable getDocumentContent() throws DocumentException {
        PdfPTable mainTable = new PdfPTable(1);
        mainTable.setWidthPercentage(100);
        // With split-late off, a tall section row is split at the page end instead of being pushed
        // whole onto the next page, which would otherwise leave large gaps or fail for rows taller
        // than a page.
        mainTable.setSplitLate(false);
        // The final row is stretched to the bottom of the page, so the dark left title column and
        // the content column run down to the page edge.
        mainTable.setExtendLastRow(true);

        PdfPCell headerTableCell = new PdfPCell(getHeaderTable());
        headerTableCell.setPadding(0);
        headerTableCell.setBorder(border);
        mainTable.addCell(headerTableCell);

        PdfPCell mainContentTableCell = new PdfPCell(getMainContentTable());
        mainContentTableCell.setPadding(0);
        mainContentTableCell.setBorder(border);
        mainTable.addCell(mainContentTableCell);

        return  mainTable;
    }

    /**
     * Builds the text that overlays the header band, using a 1:4 split that matches the section
     * table. On a 595-point page the left column is 119 points, which covers the photo frame drawn
     * from x 24 to 119.
     */
    public PdfPTable getHeaderTable() throws DocumentException {
        PdfPTable headerTable = new PdfPTable(2);
        headerTable.getDefaultCell().setBorder(border);
        headerTable.setWidthPercentage(100);
        headerTable.setWidths(new int[]{1, 4});

        PdfPCell leftCell = new PdfPCell();
        // The empty left cell has a fixed height of 173, the same as headerHeight, so the header
        // row is at least as tall as the header image and the first section starts below it.
        leftCell.setFixedHeight(headerHeight);
        leftCell.setBorder(border);

        PdfPCell rightCell = new PdfPCell();
        rightCell.setPadding(0);
        rightCell.setPaddingLeft(18);
        rightCell.setBorder(border);

        PdfPTable personalInformationTable = new PdfPTable(1);
        personalInformationTable.setWidthPercentage(100);

        //Get title of resume
        Font titleFont = new Font(deckerBold, 20, Font.NORMAL, titleColor);
        PdfPCell curriculumVitaeCell = new PdfPCell(new Phrase("curriculum vitae", titleFont));
        curriculumVitaeCell.setPaddingTop(19);
        curriculumVitaeCell.setBorder(border);
        personalInformationTable.addCell(curriculumVitaeCell);

        //Get name of person
        Font font = new Font(deckerBold, 55, Font.NORMAL, titleColor);
        // The details are dereferenced without a null check here, so a personal-details record
        // must exist before generateResume is called, even though the image loaders tolerate its
        // absence.
        PersonalDetailModel personalDetailModel = ResumeDAO.getPersonalDetails();
        String name = personalDetailModel.firstName + " " + personalDetailModel.lastName;
        PdfPCell fullNameCell = new PdfPCell(new Phrase(name, font));
        // The 60-point fixed height holds the 55-point name on one line; a longer name is clipped
        // rather than growing the row, which keeps the contact lines at the same position inside
        // the header band.
        fullNameCell.setFixedHeight(60);
        fullNameCell.setPadding(0);
        fullNameCell.setBorder(border);
        personalInformationTable.addCell(fullNameCell);

        // Each contact line is its own row of the one-column table, spaced 5 points apart through
        // paddingTop.
        personalInformationTable.addCell(addPersonalCell(homeIcon, " Address: ", personalDetailModel.address, 5));
        personalInformationTable.addCell(addPersonalCell(phoneIcon, " Phone: ", personalDetailModel.phoneNumber, 5));
        personalInformationTable.addCell(addPersonalCell(emailIcon, " Email: ", personalDetailModel.emailAddress, 5));

        rightCell.addElement(personalInformationTable);

        headerTable.addCell(leftCell);
        headerTable.addCell(rightCell);
        return headerTable;
    }

    /**
     * Builds one contact line as a single paragraph: the icon inline with the text, then a bold
     * label, then the regular value, all 9 points in textColor.
     */
    public PdfPCell addPersonalCell(Image imageIcon, String title, String info, float paddingTop){
        //This row holds icon + title + info
        Paragraph phrase = new Paragraph();
        // Offsets 0, 0 place the icon on the text baseline at its natural size, so the icon
        // asset's pixel size directly sets its height in the line.
        Chunk iconChunk = new Chunk(imageIcon, 0, 0);
        phrase.add(iconChunk);

        Font titleFont = new Font(deckerBold, 9, Font.NORMAL, textColor);
        phrase.add(new Chunk(title,titleFont));

        Font regular = new Font(decker, 9, Font.NORMAL, textColor);
        phrase.add(new Chunk(info, regular));

        PdfPCell cell = new PdfPCell(phrase);
        cell.setBorder(border);
        cell.setPaddingTop(paddingTop);
        return cell;
    }

    /**
     * Every section adds exactly two cells, a title in the narrow left column and content in the
     * wide right column, so each section fills one row and the call order below is the order the
     * sections print in.
     */
    public PdfPTable getMainContentTable() throws DocumentException {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100);
        table.setWidths(new int[]{1, 4});
        table.setSplitLate(false);

        // Objective, experience and education are always printed, and an empty experience or
        // education list still prints its heading over an empty cell; the optional sections are
        // skipped when their list is empty or the declaration is null.
        addObjective(table);
        addExperience(table);
        if(ResumeDAO.getProjectList().size() != 0) {
            addProject(table);
        }
        addEducation(table);
        if(ResumeDAO.getLanguageList().size() != 0){
            addLanguage(table);
        }
        if(ResumeDAO.getSkillList().size() != 0) {
            addSkill(table);
        }
        if(ResumeDAO.getReferenceList().size() != 0) {
            addReference(table);
        }
        if(ResumeDAO.getDeclaration() != null) {
            addDeclaration(table);
        }

        return table;
    }

    /**
     * Writes the objective as one justified 9-point paragraph under a separator line.
     * getObjective() must return a non-null model, as its field is read directly.
     */
    public void addObjective(PdfPTable table){
        PdfPCell headerTitle = getTitleCell("Objective");
        table.addCell(headerTitle);

        PdfPCell objectiveCell = new PdfPCell();
        objectiveCell.setBorder(border);
        objectiveCell.setPadding(15);
        objectiveCell.setPaddingTop(5f);
        objectiveCell.addElement(
                getParagraph(
                        ResumeDAO.getObjective().objective,
                        decker,
                        Element.ALIGN_JUSTIFIED,
                        textColor,
                        9));
        // The cell event draws the horizontal-line image along this cell's bottom edge once iText
        // knows the cell's final position on the page.
        objectiveCell.setCellEvent(new BottomBorderImage(horizontalLine));
        table.addCell(objectiveCell);
    }

    /**
     * Lays out one nested row per work entry, with a 3:7 split: the dates and position are
     * right-aligned on the left so they meet the organisation and responsibilities on the right.
     */
    public void addExperience(PdfPTable table) throws DocumentException {
        PdfPCell title = getTitleCell("Professional Experience");
        table.addCell(title);

        PdfPCell experienceCell = new PdfPCell();
        experienceCell.setBorder(border);
        //Bottom line for experience section
        experienceCell.setCellEvent(new BottomBorderImage(horizontalLine));
        experienceCell.setPadding(5);
        experienceCell.setPaddingRight(15);
        experienceCell.setPaddingBottom(15);
        PdfPTable experienceTable = new PdfPTable(2);
        experienceTable.setWidths(new int[]{3, 7});
        experienceTable.setWidthPercentage(100);

        for(WorkExperienceModel workExperienceModel : ResumeDAO.getWorkExperienceList()) {
            //First Cell
            PdfPCell firstCell = new PdfPCell();
            firstCell.setBorder(border);

            // For example, fromDate "2019" and toDate "2021" print as "2019 - 2021"; a null value
            // prints as the text "null".
            String date = workExperienceModel.fromDate + " - " + workExperienceModel.toDate;
            firstCell.addElement(getParagraph(date,deckerBold,Element.ALIGN_RIGHT,subTitleColor,12));
            firstCell.addElement(getParagraph(workExperienceModel.position,deckerBold,Element.ALIGN_RIGHT,subTitleColor,12));

            experienceTable.addCell(firstCell);
            // Second Cell
            PdfPCell secondCell = new PdfPCell();
            secondCell.setBorder(border);
            secondCell.addElement(getParagraph(workExperienceModel.organization,deckerBold,Element.ALIGN_LEFT,textColor,12));
            secondCell.addElement(getParagraph(workExperienceModel.responsibility,decker,Element.ALIGN_JUSTIFIED,textColor,9));
            experienceTable.addCell(secondCell);
        }
        //Add experienceTable to experienceCell then to the main table
        experienceCell.addElement(experienceTable);
        table.addCell(experienceCell);
    }

    /**
     * Same layout as addExperience, with role and duration on the left and project title and
     * description on the right. It is called only when the project list is non-empty.
     */
    public void addProject(PdfPTable table) throws DocumentException {
        PdfPCell title = getTitleCell("Projects");
        table.addCell(title);

        PdfPCell projectCell = new PdfPCell();
        projectCell.setBorder(border);
        //Bottom line for project section
        projectCell.setCellEvent(new BottomBorderImage(horizontalLine));
        projectCell.setPadding(5);
        projectCell.setPaddingRight(15);
        projectCell.setPaddingBottom(15);
        PdfPTable projectTable = new PdfPTable(2);
        projectTable.setWidths(new int[]{3, 7});
        projectTable.setWidthPercentage(100);

        for(ProjectModel projectModel : ResumeDAO.getProjectList()){
            //First Cell
            PdfPCell firstCell = new PdfPCell();
            firstCell.setBorder(border);
            firstCell.addElement(getParagraph(projectModel.role,deckerBold,Element.ALIGN_RIGHT,subTitleColor,12));

            String date = "Duration: " + projectModel.duration;
            firstCell.addElement(getParagraph(date,deckerBold,Element.ALIGN_RIGHT,subTitleColor,12));

            projectTable.addCell(firstCell);
            // Second Cell
            PdfPCell secondCell = new PdfPCell();
            secondCell.setBorder(border);
            secondCell.addElement(getParagraph(projectModel.projectTitle,deckerBold,Element.ALIGN_LEFT,textColor,12));
            secondCell.addElement(getParagraph(projectModel.description,decker,Element.ALIGN_JUSTIFIED,textColor,9));
            projectTable.addCell(secondCell);
        }
        //Add projectTable to projectCell then to the main table
        projectCell.addElement(projectTable);
        table.addCell(projectCell);
    }

    /**
     * One nested row per education entry: the date range on the left, and the university followed
     * by a degree-and-score line on the right.
     */
    public void addEducation(PdfPTable table) throws DocumentException {
        PdfPCell headerTitle = getTitleCell("Academic Details");

        table.addCell(headerTitle);

        PdfPCell educationCell = new PdfPCell();
        educationCell.setBorder(border);
        educationCell.setPadding(5);
        educationCell.setPaddingRight(15);
        educationCell.setPaddingBottom(15);
        educationCell.setCellEvent(new BottomBorderImage(horizontalLine));
        PdfPTable educationTable = new PdfPTable(2);
        educationTable.setWidths(new int[]{3, 7});
        educationTable.setWidthPercentage(100);

        for(EducationModel educationModel : ResumeDAO.getEducationList()){
            //First Cell
            PdfPCell firstCell = new PdfPCell();
            firstCell.setBorder(border);

            String date = educationModel.startDate + " - " + educationModel.endDate;
            firstCell.addElement(getParagraph(date,deckerBold,Element.ALIGN_RIGHT,subTitleColor,12));

            educationTable.addCell(firstCell);

            // Second Cell
            PdfPCell secondCell = new PdfPCell();
            secondCell.setBorder(border);
            secondCell.addElement(getParagraph(educationModel.university,deckerBold,Element.ALIGN_LEFT,textColor,12));

            // For example, degree "BSc" and gpa "3.5" give "BSc - Percentage/CGPA: 3.5".
            String gpa = educationModel.degree + " - Percentage/CGPA: " + educationModel.gpa;
            secondCell.addElement(getParagraph(gpa,decker,Element.ALIGN_JUSTIFIED,textColor,9));

            educationTable.addCell(secondCell);

        }

        educationCell.addElement(educationTable);
        table.addCell(educationCell);
    }

    /**
     * One row per language, with the name on the left and the proficiency level on the right. Each
     * level must be non-null because toString() is called on it.
     */
    public void addLanguage(PdfPTable table) throws DocumentException {
        PdfPCell headerTitle = getTitleCell("Languages");

        table.addCell(headerTitle);

        PdfPCell languageCell = new PdfPCell();
        languageCell.setBorder(border);
        languageCell.setPadding(5);
        languageCell.setPaddingRight(15);
        languageCell.setPaddingBottom(15);
        languageCell.setCellEvent(new BottomBorderImage(horizontalLine));
        PdfPTable languageTable = new PdfPTable(2);
        languageTable.setWidths(new int[]{3, 7});
        languageTable.setWidthPercentage(100);

        for(LanguageModel languageModel : ResumeDAO.getLanguageList()){
            //First Cell
            PdfPCell firstCell = new PdfPCell();
            firstCell.setBorder(border);
            firstCell.addElement(getParagraph(languageModel.language,deckerBold,Element.ALIGN_RIGHT,subTitleColor,12));

            languageTable.addCell(firstCell);

            // Second Cell
            PdfPCell secondCell = new PdfPCell();
            secondCell.setBorder(border);
            secondCell.addElement(getParagraph(languageModel.level.toString(),decker,Element.ALIGN_JUSTIFIED,textColor,9));

            languageTable.addCell(secondCell);

        }

        languageCell.addElement(languageTable);
        table.addCell(languageCell);
    }

    /**
     * One row per skill, with the name on the left and a justified description on the right, in
     * the same 3:7 nested layout as the other list sections.
     */
    public void addSkill(PdfPTable table) throws DocumentException {
        PdfPCell headerTitle = getTitleCell("Skills");

        table.addCell(headerTitle);

        PdfPCell skillCell = new PdfPCell();
        skillCell.setBorder(border);
        skillCell.setPadding(5);
        skillCell.setPaddingRight(15);
        skillCell.setPaddingBottom(15);
        skillCell.setCellEvent(new BottomBorderImage(horizontalLine));
        PdfPTable skillTable = new PdfPTable(2);
        skillTable.setWidths(new int[]{3, 7});
        skillTable.setWidthPercentage(100);

        for(SkillModel skillModel : ResumeDAO.getSkillList()){
            //First Cell
            PdfPCell firstCell = new PdfPCell();
            firstCell.setBorder(border);
            firstCell.addElement(getParagraph(skillModel.skillName,deckerBold,Element.ALIGN_RIGHT,subTitleColor,12));

            skillTable.addCell(firstCell);

            // Second Cell
            PdfPCell secondCell = new PdfPCell();
            secondCell.setBorder(border);
            secondCell.addElement(getParagraph(skillModel.description,decker,Element.ALIGN_JUSTIFIED,textColor,9));

            skillTable.addCell(secondCell);

        }

        skillCell.addElement(skillTable);
        table.addCell(skillCell);
    }

    /**
     * One row per reference: name and position on the left; organisation, phone and email on the
     * right, each on its own paragraph.
     */
    public void addReference(PdfPTable table) throws DocumentException {
        PdfPCell headerTitle = getTitleCell("References");

        table.addCell(headerTitle);

        PdfPCell referenceCell = new PdfPCell();
        referenceCell.setBorder(border);
        referenceCell.setPadding(5);
        referenceCell.setPaddingRight(15);
        referenceCell.setPaddingBottom(15);
        referenceCell.setCellEvent(new BottomBorderImage(horizontalLine));
        PdfPTable referenceTable = new PdfPTable(2);
        referenceTable.setWidths(new int[]{3, 7});
        referenceTable.setWidthPercentage(100);

        for(ReferenceModel referenceModel : ResumeDAO.getReferenceList()){
            //First Cell
            PdfPCell firstCell = new PdfPCell();
            firstCell.setBorder(border);
            firstCell.addElement(getParagraph(referenceModel.fullName,deckerBold,Element.ALIGN_RIGHT,subTitleColor,12));
            firstCell.addElement(getParagraph(referenceModel.position,deckerBold,Element.ALIGN_RIGHT,subTitleColor,12));

            referenceTable.addCell(firstCell);

            // Second Cell
            PdfPCell secondCell = new PdfPCell();
            secondCell.setBorder(border);
            secondCell.addElement(getParagraph(referenceModel.organization,deckerBold,Element.ALIGN_LEFT,textColor,12));
            String info = "Phone number: " + referenceModel.phoneNumber;
            secondCell.addElement(getParagraph(info,decker,Element.ALIGN_JUSTIFIED,textColor,9));
            info = "Email address: " + referenceModel.emailAddress;
            secondCell.addElement(getParagraph(info,decker,Element.ALIGN_JUSTIFIED,textColor,9));

            referenceTable.addCell(secondCell);

        }

        referenceCell.addElement(referenceTable);
        table.addCell(referenceCell);
    }

    /**
     * The declaration is the last possible section and gets no separator line, unlike the sections
     * above it. When a signature image was loaded, a second row places it below the declaration
     * text.
     */
    public void addDeclaration(PdfPTable table) throws DocumentException {
        PdfPCell headerTitle = getTitleCell("Declaration");

        table.addCell(headerTitle);

        PdfPCell declarationCell = new PdfPCell();
        declarationCell.setBorder(border);
        declarationCell.setPadding(15);
        declarationCell.setPaddingTop(5f);

        PdfPTable declarationTable = new PdfPTable(1);
        declarationTable.setWidthPercentage(100);

        PdfPCell firstCell = new PdfPCell();
        firstCell.setBorder(border);
        firstCell.addElement(getParagraph(ResumeDAO.getDeclaration().declaration,decker,Element.ALIGN_JUSTIFIED,textColor,9));

        declarationTable.addCell(firstCell);

        PdfPCell secondCell;

        if(signatureImage != null){
            secondCell = new PdfPCell();
            secondCell.setBorder(border);
            // The 6:3:1 widths put the signature in a slot starting at 60% of the row and taking
            // 30% of it, using empty borderless cells on both sides as spacers.
            PdfPTable signatureTable = new PdfPTable(3);
            signatureTable.setWidths(new int[]{6, 3, 1});
            signatureTable.setWidthPercentage(100);

            PdfPCell cell = new PdfPCell();
            cell.setBorder(border);
            signatureTable.addCell(cell);

            // The true flag scales the signature to fit the cell width while keeping its aspect
            // ratio.
            cell = new PdfPCell(signatureImage, true);
            cell.setBorder(border);
            signatureTable.addCell(cell);

            cell = new PdfPCell();
            cell.setBorder(border);
            signatureTable.addCell(cell);

            secondCell.addElement(signatureTable);
            declarationTable.addCell(secondCell);
        }

        declarationCell.addElement(declarationTable);
        table.addCell(declarationCell);
    }

    /**
     * Creates a left-column heading on the panel colour, in 12-point bold white text. The 24-point
     * left padding matches the photo frame's x of 24, so headings line up with the photo's left
     * edge.
     */
    public PdfPCell getTitleCell(String title){
        PdfPCell cell = new PdfPCell();
        cell.setBorder(border);
        cell.setBorderWidthBottom(2);
        cell.setBorderColorBottom(titleColor);
        cell.setBackgroundColor(leftPanelColor);
        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
        cell.setPaddingLeft(24);

        Font font = new Font(deckerBold, 12, Font.NORMAL, titleColor);
        cell.addElement(new Phrase(title, font));

        return cell;
    }

    /**
     * Every body paragraph gets a 10-point left indent; align takes an iText Element constant, and
     * size is in points.
     */
    public Paragraph getParagraph(String text, BaseFont baseFont, int align, BaseColor color, int size)
    {
        Paragraph paragraph = new Paragraph();
        paragraph.setIndentationLeft(10);
        // align takes an iText Element alignment: left-column labels are right-aligned, headings
        // left-aligned, and body text justified.
        paragraph.setAlignment(align);
        Font font = new Font(baseFont, size, Font.NORMAL, color);
        // The font has to be set before add(text), because the paragraph gives the added string
        // its current font; setting it afterwards would leave the text in the default font.
        paragraph.setFont(font);
        paragraph.add(text);
        return paragraph;
    }

    /**
     * Cell event that draws a line image along the bottom of a cell after layout, drawn once for
     * each page part when a cell is split across pages.
     */
    public class BottomBorderImage implements PdfPCellEvent {

        protected Image image;

        public BottomBorderImage(Image bottom_line) {
            image = bottom_line;
        }
        @Override
        public void cellLayout(PdfPCell cell, Rectangle position,
                               PdfContentByte[] canvases) {
            try {
                // Index 1 of the canvases array is iText's background canvas, so the line is drawn
                // beneath the cell's text.
                PdfContentByte cb = canvases[1];
                // The width is fixed at 452 points whatever the cell's real width, and the shared
                // Image is resized and moved again on each call, so one instance serves every
                // section.
                image.scaleAbsolute(452, 2);
                image.setAbsolutePosition(position.getLeft(), position.getBottom());
                cb.addImage(image);
            } catch (DocumentException e) {
                // ExceptionConverter wraps the checked DocumentException, because cellLayout
                // cannot declare it, and the failure then propagates out of document layout.
                throw new ExceptionConverter(e);
            }

        }
    }

}
