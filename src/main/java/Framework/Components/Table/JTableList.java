/*
 * Shows a list of objects as rows of Swing components inside a gradient panel, with an optional
 * header holding a title, search fields and add/search/print buttons, a bar of column titles that
 * can sort the list, and action buttons on each row. Columns come from the fields of objClass
 * marked @Find with grid = true; when objClass is null, each row is a Vector and the columns come
 * from addColumnTitle. The caller builds the object, sets options, buttons and the list, then
 * calls initGUI once, which builds the header, scroll area and status bar, lays out titles and
 * rows, and starts a ReSize thread. doReload asks actionClass, by method name through reflection,
 * for a new list and rebuilds the rows, and getList copies edited cell values back into the
 * objects. The shared widthPanel field drives every layout: ReSize updates it from the panel width
 * and repositions the search fields, titles and cells.
 */
package Framework.Components.Table;

import Framework.Annotations.Find;
import Framework.Annotations.Time;
import Framework.Annotations.Title;
import Framework.Constants;
import Framework.Fields.Date.JTimeField;
import Framework.Fields.JMoneyField;
import Framework.Fields.JNumberField;
import Framework.Fields.JNumericField;
import Framework.Panels.JGradientPanel;
import Framework.Utils.ComparatorUtils;
import Framework.Utils.Data.ColorUtils;
import Framework.Utils.Data.ImageUtils;
import Framework.Utils.MagicUtils;
import Framework.Utils.ReflectionUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Exibe os Objetos com campos anotados com @Find (grid) em uma lista simples
 *
 */
public class JTableList {

    /**
     * Width and height in pixels of each square row action button; getDefaultSize subtracts one
     * sizeButton per button from the row width before sharing the rest among the columns.
     */
    private static int sizeButton   = 23;
    /**
     * Left margin of the first column, and the gap taken off each cell's width so neighbouring
     * cells do not touch.
     */
    private static int espacamento  = 10;
    /**
     * Row height. Rows are placed at heigthPanel*i - i, so each row starts 23 pixels below the
     * previous one and adjacent rows overlap by one pixel; next and back scroll by the same
     * 23-pixel step.
     */
    private static int heigthPanel  = 24;
    /**
     * Usable row width shared by every layout method; ReSize sets it to the gradient panel width
     * minus 18 whenever that width changes.
     */
    private        int widthPanel;
    private        boolean buttonClose         = false;
    private        boolean paintGrid           = false;
    private        boolean verticalScrollbarAlways = true;
    private        Border gridBorder;
    private        String title;
    private        ImageIcon titleIcon;
    private        Color backgroundColor;
    private        Font titleFont;
    private        Color titleColor;
    private        JPanel statusPanel;
    private        JPanel panelFind;
    /**
     * Index in panelList of the highlighted row, or -1 for none; reloadPanelList resets it because
     * the old row panels are discarded.
     */
    private        int painted = -1;
    private        JScrollPane jScrollPane;
    private        JPanel jTablePanel;
    private        JPanel jTitlePanel;
    private        JGradientPanel gradientPanel;
    private        Dimension panelMinimumSize      = new Dimension(320, 50);
    /**
     * One panel per row, in the same order as objectList, so getList can match row i to object i.
     */
    private        ArrayList<JPanel>               panelList               = new ArrayList();
    private        ArrayList<String>               titleLabelList          = new ArrayList();
    /**
     * Relative width factor of each column; a column is getDefaultSize() times its factor wide.
     */
    private        ArrayList<Double>               titleSizeList           = new ArrayList();
    /**
     * imageButtonList, methodButtonList and toolTipTextButtonList are parallel: index j in all
     * three describes the same row button, and both addButton overloads keep them the same length.
     */
    private        ArrayList<ImageIcon>            imageButtonList         = new ArrayList();
    private        ArrayList<String>               methodButtonList        = new ArrayList();
    private        ArrayList<String>               toolTipTextButtonList   = new ArrayList();
    /**
     * Holds either objClass instances or, when objClass is null, Vectors of cell values.
     */
    private        ArrayList<Object>               objectList              = new ArrayList();//Lista dos objetos
    private        Window window;
    /**
     * Receiver of every method named in this class (row click, row buttons, reload, search,
     * report, new, closed), invoked through ReflectionUtils.
     */
    private        Object actionClass;
    private        Class  objClass;
    /**
     * Called with the row object when a row is clicked; initGUI falls back to the first row
     * button's method if none is set.
     */
    private        String defaultMethod;
    /**
     * Called with a criteria object built from the search fields when the search panel has fields.
     */
    private        String reloadMethod = "doLoadList"; //Método chamado para popular a tela
    /**
     * Called with no arguments when there are no search fields; a non-empty value also shows the
     * search button.
     */
    private        String searchMethod = "";
    /**
     * An empty value keeps the print button out of the header.
     */
    private        String reportMethod = "";
    /**
     * An empty value keeps the add button out of the header.
     */
    private        String newMethod    = "doNew";
    /**
     * isOrdenate allows sorting by clicking a column title; isLimited shows the status warning
     * once the row count reaches Constants.limitRegister.
     */
    private        boolean isOrdenate = true;
    private        boolean isLimited = true;

    private JButton jButtonAdicionar;
    private JButton jButtonPesquisar;
    private JButton jButtonImprimir;
    /**
     * Header icons are loaded from the classpath when the object is built; initGUI rescales them
     * to the title icon's size when one is set.
     */
    private ImageIcon iconAdicionar         = new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/add.png"));
    private ImageIcon iconPesquisar         = new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/view.png"));
    private ImageIcon iconImprimir          = new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/printer.png"));

    /**
     * Construtor
     * @param window - Janela onde a lista é exibida
     * @param actionClass - Código do objeto principal que fará as ações necessárias
     * @param panel - Painel onde este JTable será inserido *
     */
    public JTableList(Window window, Object actionClass, JComponent panel) {
        // With a null objClass, rows are read as Vectors and column titles come only from
        // addColumnTitle.
        this(window, actionClass, panel, null);
    }

    /**
     * Construtor
     * @param window - Janela onde a lista é exibida
     * @param actionClass - Código do objeto principal que fará as ações necessárias
     * @param panel - Painel onde este TableList será inserido
     * @param objClass - Class usado para preencher as propriedades dos objetos
     */
    public JTableList(Window window, Object actionClass, JComponent panel, Class objClass) {
        // Adiciona o gradiente no corpo do sistema
        panel.removeAll();
        this.objClass=objClass;
        this.window=window;
        this.actionClass=actionClass;
        // The host panel gets a BorderLayout so the gradient panel, added without a constraint,
        // fills its center; initGUI later fills the gradient panel's north, center and south.
        BorderLayout jPanelFundoLayout = new BorderLayout();
        panel.setLayout(jPanelFundoLayout);
        panel.setPreferredSize(panelMinimumSize);
        BorderLayout jGradientPanelLayout = new BorderLayout();
        gradientPanel = new JGradientPanel(700);
        gradientPanel.setLayout(jGradientPanelLayout);
        gradientPanel.setPreferredSize(panelMinimumSize);
        panel.add(gradientPanel);
    }

    /**
     * Must be called once, after the title, buttons, methods, colors and list have been set, since
     * each of them is read here or in the methods called from here. The steps run in order:
     * header, column title bar, scroll area, status bar, icon scaling, then columns, title labels
     * and rows, and finally the ReSize thread.
     */
    public void initGUI() {
        if(backgroundColor!=null){
            gradientPanel.setBackground(backgroundColor);
        }
        // A row click then runs the same method as the first row button.
        if(defaultMethod==null && methodButtonList.size()>0){
            defaultMethod = methodButtonList.get(0);
        }

        try {
            // Rows are first built with this width; ReSize later replaces it with the real panel
            // width minus 18 and lays everything out again.
            widthPanel-=18;
            JPanel cabecalho = new JPanel();
            BorderLayout cabecalhoLayout = new BorderLayout();
            cabecalho.setLayout(cabecalhoLayout);
            cabecalho.setOpaque(false);
            gradientPanel.add(cabecalho, BorderLayout.NORTH);
            // The header and search panel exist only when a title is set; otherwise panelFind
            // stays null. findPanel has to run before cabecalhoPanel, because cabecalhoPanel reads
            // panelFind's component count to decide whether to show the search button.
            if(this.title!=null){
                panelFind = findPanel();
                cabecalho.add(cabecalhoPanel(), BorderLayout.NORTH);
                cabecalho.add(panelFind, BorderLayout.CENTER);
            }

            // Holds the column title labels and the optional close button; reloadTitle gives it a
            // null layout, so its children are placed only by setBounds.
            jTitlePanel = new JPanel();
            cabecalho.add(jTitlePanel, BorderLayout.SOUTH);
            jTitlePanel.setPreferredSize(new java.awt.Dimension(543, 22));
            jTitlePanel.setBackground(new java.awt.Color(255,255,255));
            jTitlePanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

            if(buttonClose){
                JButton jButtonFechar = new JButton();
                jButtonFechar.setToolTipText("Fechar");
                jButtonFechar.setFocusable(false);
                jTitlePanel.add(jButtonFechar);
                jButtonFechar.setIcon(new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/fechar.png")));
                jButtonFechar.setBorderPainted(false);
                jButtonFechar.setContentAreaFilled(false);
                jButtonFechar.setPreferredSize(new java.awt.Dimension(16, 16));
                // The close button sits at the right edge, at widthPanel-1; titleReSize moves
                // every JButton in this bar to the same spot when the width changes.
                jButtonFechar.setBounds(widthPanel-1, 3, 16, 16);
                jButtonFechar.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        // Disposing the window makes it non-displayable, which also ends the
                        // ReSize loop; "closed" is then invoked on actionClass with no arguments.
                        window.dispose();
                        ReflectionUtils.invokeMethod(actionClass, "closed");
                    }
                });
            }

            jScrollPane = new JScrollPane();
            // Rows are always sized to widthPanel, so only vertical scrolling is provided.
            jScrollPane.setHorizontalScrollBar(null);
            if(verticalScrollbarAlways){
                jScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            }
            gradientPanel.add(jScrollPane, BorderLayout.CENTER);
            jScrollPane.setOpaque(false);
            jScrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

            jTablePanel = new JPanel();
            // With a null layout, rows show only where reloadPanelList places them, and the
            // preferred size set there tells the scroll pane how tall the content is.
            jTablePanel.setLayout(null);
            jTablePanel.setOpaque(false);
            jScrollPane.getViewport().setOpaque(false);
            jScrollPane.setViewportView(jTablePanel);

            // Warning bar, hidden until reloadPanelList finds the row count at or above
            // Constants.limitRegister.
            statusPanel = new JPanel();
            BorderLayout statusPanelLayout = new BorderLayout();
            statusPanel.setLayout(statusPanelLayout);
            statusPanel.setPreferredSize(new java.awt.Dimension(16, 22));
            gradientPanel.add(statusPanel, BorderLayout.SOUTH);
            statusPanel.setBackground(java.awt.Color.white);
            statusPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
            statusPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
            statusPanel.setVisible(false);

            JLabel icone = new JLabel();
            statusPanel.add(icone, BorderLayout.CENTER);
            icone.setIcon(ImageUtils.resizeImageIcon("Framework/Imagens/warning.png"));
            icone.setHorizontalAlignment(SwingConstants.CENTER);
            icone.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
            icone.setText("Somente os " + Constants.limitRegister + " primeiros registros foram exibidos. Refine sua pesquisa!");

            // The three header buttons were created by cabecalhoPanel earlier in this method;
            // their icons are scaled to the title icon's width and height.
            if (titleIcon!=null){
                int height = titleIcon.getIconHeight();
                int width = titleIcon.getIconWidth();
                jButtonAdicionar.setIcon(new ImageIcon(iconAdicionar.getImage().getScaledInstance(width, height, 100)));
                jButtonPesquisar.setIcon(new ImageIcon(iconPesquisar.getImage().getScaledInstance(width, height, 100)));
                jButtonImprimir.setIcon(new ImageIcon(iconImprimir.getImage().getScaledInstance(width, height, 100)));
            }

            // Order matters: setColumnTitle fills the title and size lists from objClass,
            // reloadTitle lays the titles out, and reloadPanelList then sizes each cell with the
            // same factors, since getDefaultSize divides by the number of size entries.
            setColumnTitle();
            reloadTitle();
            reloadPanelList();
            // Creating ReSize is enough to start the resize thread, at once or when the window
            // opens.
            new ReSize();

        } catch (Exception e) {
            // Any failure is only printed; the part of the GUI built so far stays in place.
            e.printStackTrace();
        }
    }

    /**
     * carrega o Titulo das colunas da lista
     */
    private void reloadTitle(){

        // With no columns the title bar stays empty.
        if(titleLabelList.size()>0){
            if(imageButtonList.size()>0){
                // An extra "Ações" title heads the row buttons. It has no size entry, so
                // titleSizeList stays one shorter than titleLabelList.
                titleLabelList.add("Ações");
            }
            // Example with widthPanel 782, one row button and factors 1.0, 1.5 and 0.5: the
            // default width is (782-10-23)/3 = 249, so the labels start at x 10, 259 and 632 with
            // widths 239, 363 and 114, and "Ações" starts at 756.
            int ultimaPosicao = espacamento;

            for (int i = 0; i < titleLabelList.size(); i++) {
                final JLabel label = new JLabel();
                int tamanhoLabel = getDefaultSize();
                // "Ações" has no entry in titleSizeList, so it is not scaled and keeps the
                // default width.
                if(titleSizeList.size()>0 && i<titleSizeList.size()){
                    float relacao = titleSizeList.get(i).floatValue();
                    tamanhoLabel = (int)(tamanhoLabel * relacao);
                }
                // The label is espacamento narrower than its slot, leaving a gap before the next
                // title; "Ações" is instead fixed at 30 pixels.
                label.setBounds(ultimaPosicao, 3, tamanhoLabel-espacamento, 15);
                if(titleLabelList.get(i).equals("Ações")){
                    label.setBounds(ultimaPosicao, 3, 30, 15);
                }

                ultimaPosicao += tamanhoLabel;
                label.setText(titleLabelList.get(i));
                label.setBackground(Constants.gradientColor);
                label.setBackground(java.awt.Color.WHITE);
                label.setOpaque(true);

                final int pos = i;
                MouseAdapter mouseAdapter = new MouseAdapter() {

                    public void mouseClicked(java.awt.event.MouseEvent evt) {
                        Comparator comp = new ComparatorUtils(pos);
                        // This sorts objectList in place and rebuilds the rows. The index of the
                        // clicked column is passed to ComparatorUtils.
                        Collections.sort(objectList, comp);
                        doReloadTableList();
                    }

                    // Press and release swap the label background to give click feedback; leaving
                    // the label also restores white.
                    public void mousePressed(MouseEvent evt) {
                        label.setBackground(Constants.gradientColor);
                    }

                    public void mouseReleased(MouseEvent evt) {
                        label.setBackground(java.awt.Color.WHITE);
                    }

                    public void mouseExited(MouseEvent evt) {
                        label.setBackground(java.awt.Color.WHITE);
                    }
                };
                // Sorting is offered only for objClass rows and only while isOrdenate is true;
                // Vector-mode titles get neither tooltip nor listener.
                if(objClass!=null && isOrdenate){
                    label.setToolTipText("Ordenar por "+titleLabelList.get(i));
                    label.addMouseListener(mouseAdapter);
                }
                jTitlePanel.add(label);
            }
            // Set after the labels are added; each label already carries its bounds.
            jTitlePanel.setLayout(null);
        }
    }

    /**
     * carrega a tabela e devolve o scroll para onde ele estava
     * @param resset deve ou não manter o scroll.
     */
    public void doReloadTableList(boolean resset) {
        // To keep the position, the scrollbar value is read before the rebuild and restored after
        // it; with resset true the bar is left to whatever the rebuilt rows give.
        if (!resset) {
            JScrollBar vertical = jScrollPane.getVerticalScrollBar();
            Integer posicao = vertical.getValue();
            doReloadTableList();
            vertical.setValue(posicao);
        } else {
            doReloadTableList();
        }
    }

    /**
     * carrega a tabela Lista.
     */
    public void doReloadTableList(){

        // The constructor of ReloadTableList performs the rebuild on the Swing event thread.
        new ReloadTableList();

    }

    /**
     * Carrega a Lista na thread do Swing.
     */
    public class ReloadTableList implements Runnable{

        /**
         * Creating an instance is enough. The rows are Swing components, so the constructor rebuilds
         * them on the event thread: at once when called from it, otherwise the caller waits for it.
         */
        public ReloadTableList(){

            if (SwingUtilities.isEventDispatchThread()) {
                run();
            } else {
                try {
                    // Blocks the caller until the rows are rebuilt; an interruption or an
                    // exception thrown by the rebuild is printed and the call returns.
                    SwingUtilities.invokeAndWait(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Runs on the event thread, as required because the rows are Swing components.
         */
        public void run() {
            reloadPanelList();
        }
    }

    /**
     * Carrega a lista com todos os objetos ja pre estabelecidos
     * e coloca no seu devido TableName.
     */
    private void reloadPanelList(){
        // Rebuilds every row panel from objectList, then replaces the content of jTablePanel. It
        // must run on the event thread, as initGUI and ReloadTableList do. The progress dialog is
        // shown only while the window is visible and is disposed at the end.
        painted = -1;
        JProgressDialog progres = new JProgressDialog(window);
        progres.setIndeterminate(true);
        if (window.isVisible()) {
            progres.setVisible(true);
        }
        panelList.clear();

        for (int i = 0; i < objectList.size(); i++) {
            final int idObjeto=i;
            final Object obj=objectList.get(i);
            // x position of the next cell in this row, moved forward by setLocation.
            int ultimaPosicao = espacamento;
            final JPanel panel = new JPanel();
            panelList.add(panel);
            panel.setLayout(null);
            if(gridBorder!=null){
                panel.setBorder(gridBorder);
            }
            // With paintGrid, even rows use lowColor and odd rows highColor; without it rows are
            // transparent until hovered.
            if(paintGrid){
                if (i % 2 == 0) {
                    panel.setBackground(Constants.lowColor);
                } else {
                    panel.setBackground(Constants.highColor);
                }
            }else{
                panel.setOpaque(false);
            }

            // One adapter per row is added to the row panel and to most cells in it, so hovering
            // or clicking a cell acts like hovering or clicking the row.
            MouseAdapter mouseAdapter = new MouseAdapter() {

                // In paintGrid mode only this row changes and mouseExited restores it; otherwise
                // the previously highlighted row is cleared through painted, so at most one row is
                // highlighted at a time.
                public void mouseEntered(java.awt.event.MouseEvent evt) {
                    //selecionando
                    if(paintGrid){
                        panel.setBackground(Constants.selectedColor);
                    }else{
                        if (painted>=0) {
                            panelList.get(painted).setBackground(null);
                            panelList.get(painted).setOpaque(false);
                        }
                        painted=idObjeto;

                        panel.setOpaque(true);
                        if(backgroundColor!=null){
                            // The highlight shade is derived from backgroundColor by ColorUtils,
                            // using Constants.colorDiference.
                            Color sc = ColorUtils.getColorRange(backgroundColor, -Constants.colorDiference);
                            panel.setBackground(sc);
                        }else{
                            panel.setBackground(Constants.selectedColor);
                        }
                    }
                }

                public void mouseExited(MouseEvent evt) {
                    if(paintGrid){
                        if (idObjeto% 2 == 0) {
                            panel.setBackground(Constants.lowColor);
                        } else {
                            panel.setBackground(Constants.highColor);
                        }
                    }else{
                        panel.setBackground(null);
                        panel.setOpaque(false);
                    }
                }

                // Nothing happens when defaultMethod is null or empty. Otherwise the row object is
                // passed with a parameter-type list made of its runtime class and Object, and the
                // row is then painted lowColor.
                public void mouseClicked(java.awt.event.MouseEvent evt) {
                    if(defaultMethod!=null && ! "".equals(defaultMethod)){
                        ArrayList objectLista = new ArrayList();
                        objectLista.add(obj);
                        ArrayList <Class> instanceList = new ArrayList();
                        instanceList.add(obj.getClass());
                        instanceList.add(Object.class);
                        ReflectionUtils.invokeMethod(actionClass, defaultMethod, objectLista, instanceList);
                        panel.setBackground(Constants.lowColor);
                    }
                }
            };
            panel.addMouseListener(mouseAdapter);

            // Vector mode: each element becomes a borderless, read-only JTextField showing its
            // toString(), so elements must not be null.
            if(objClass==null){
                Vector objeto = (Vector)objectList.get(i);
                for (int j = 0; j < objeto.size(); j++) {
                    JTextField component = new JTextField();
                    component.setSelectionStart(0);
                    component.setOpaque(false);
                    component.setBorder(null);
                    component.setEditable(false);
                    component.addMouseListener(mouseAdapter);
                    component.setText(objeto.get(j).toString());
                    if(titleColor!=null){
                        component.setForeground(titleColor);
                    }
                    // Element j uses column factor j, so no Vector may have more elements than the
                    // columns added with addColumnTitle.
                    ultimaPosicao= setLocation(component, ultimaPosicao, titleSizeList.get(j).floatValue());
                    panel.add(component);
                }
            }else{
                // contador counts only the grid fields, so the n-th @Find(grid = true) field uses
                // column factor n. This matches setColumnTitle when the object's declared fields
                // are those of objClass.
                int contador=0;
                try {
                    Field[] fields = obj.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        try {
                            //tente recuperar o valor
                            field.get(obj);
                        } catch (final Exception e) {
                            //se der erro, quer dizer que a
                            //variavel é protegida
                            //tornando ela acessivel
                            field.setAccessible(true);
                        }
                        Find find = field.getAnnotation(Find.class);
                        if (find != null && find.grid()) {
                            Object valor = field.get(obj);
                            // The cell component for this field and value is supplied by
                            // MagicUtils.
                            JComponent component = MagicUtils.getComponent(field, valor);
                            if(titleColor!=null){
                                component.setForeground(titleColor);
                            }
                            // A combobox list in the annotation replaces that component with a
                            // JComboBox of those fixed options, preselected to the field value.
                            if (find.combobox().length > 0) {
                                ComboBoxModel modelBox = new DefaultComboBoxModel(find.combobox());
                                component = new JComboBox(modelBox);
                                component.setFont(new Font("Tahoma", Font.PLAIN, 10));
                                ((JComboBox)component).setSelectedItem(valor);
                            }
                            // find.enabled() decides whether the cell is opaque, bordered,
                            // focusable and editable; disabled cells look like plain text.
                            component.setOpaque(find.enabled());
                            if (!find.enabled()) {
                                component.setBorder(null);
                            }
                            component.setFocusable(find.enabled());
                            if(component instanceof JTextField){
                                ((JTextField)component).setEditable(find.enabled());
                            }
                            if(component instanceof JCheckBox){
                                component.setEnabled(find.enabled());
                                component.setOpaque(false);
                            }
                            // The exact-class test leaves plain JCheckBox cells without the row
                            // listener, so clicking one does not run defaultMethod; subclasses of
                            // JCheckBox still get it.
                            if(!JCheckBox.class.equals(component.getClass())){
                                component.addMouseListener(mouseAdapter);
                            }
                            ultimaPosicao= setLocation(component, ultimaPosicao, titleSizeList.get(contador).floatValue());
                            panel.add(component);
                            contador++;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // inserindo os botões de acoes. (editar, excluir, visualizar, etc..)
            for (int j = 0; j < imageButtonList.size(); j++) {
                final int position = j;
                JButton botao = new JButton();
                botao.setBorderPainted(false);
                botao.setContentAreaFilled(false);
                botao.setFocusable(false);
                botao.setIcon(imageButtonList.get(j));
                botao.setBounds(ultimaPosicao + (j * sizeButton), 0, sizeButton, sizeButton);
                botao.setToolTipText(toolTipTextButtonList.get(j));
                panel.add(botao);
                botao.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent evt) {

                        ArrayList objectLista = new ArrayList();
                        objectLista.add(obj);
                        ArrayList <Class> instanceList = new ArrayList();
                        instanceList.add(obj.getClass());
                        // The button at index j runs methodButtonList entry j with the row object,
                        // passing a parameter-type list holding only the object's class.
                        ReflectionUtils.invokeMethod(actionClass, methodButtonList.get(position), objectLista, instanceList);
                    }
                });
            }
        }
        jTablePanel.removeAll();
        // An empty list leaves the content 10 pixels tall.
        jTablePanel.setPreferredSize(new java.awt.Dimension(widthPanel, 10));
        statusPanel.setVisible(false);
        // Only the warning is shown here; the number of rows is not cut.
        if(isLimited){
            if(panelList.size() >= Constants.limitRegister){
                statusPanel.setVisible(true);
            }
        }
        for (int i = 0; i < panelList.size(); i++) {
            JPanel pan = panelList.get(i);
            // Example with three rows: they sit at y 0, 23 and 46, and the content ends up 24*3-2
            // = 70 pixels tall.
            pan.setBounds(0, (heigthPanel * i)-i, widthPanel, heigthPanel);
            jTablePanel.add(pan);
            jTablePanel.setPreferredSize(new java.awt.Dimension(widthPanel, (heigthPanel*(i+1))-i));
            jTablePanel.setSize(widthPanel, (heigthPanel*(i+1))-i);
        }
        jTablePanel.repaint();
        progres.dispose();
    }

    /**
     * Painel com os campos de Pesquisa
     */
    private JPanel findPanel() {
        // Builds one line per objClass field marked @Find with find = true; pressing Enter in any
        // of its inputs runs doReload.
        JPanel findPanel = new JPanel();
        findPanel.setOpaque(false);
        findPanel.setLayout(null);

        KeyAdapter keyAdapter = new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if(evt.getKeyCode()==KeyEvent.VK_ENTER){
                    doReload();
                }
            }
        };

        for (Field field : objClass.getDeclaredFields()) {
            try {
                //tente recuperar o valor
                field.get(objClass);
            } catch (final Exception e) {
                //se der erro, quer dizer que a
                //variavel é protegida
                //tornando ela acessivel
                field.setAccessible(true);
            }
            Find find = field.getAnnotation(Find.class);
            if (find != null && find.find()) {
                JPanel linha = new JPanel();
                linha.setOpaque(false);
                BoxLayout linhaLayout = new BoxLayout(linha, javax.swing.BoxLayout.X_AXIS);
                linha.setLayout(linhaLayout);
                linha.setPreferredSize(new java.awt.Dimension(440, 20));
                // The field name goes on the line only when the field has @Title, and the caption
                // gains ": de " for interval fields.
                Title title = field.getAnnotation(Title.class);
                if(title!=null){
                    linha.setName(field.getName());
                    if(find.interval()){
                        linha.add(new JLabel(title.name() + ": de "));
                    }else{
                        linha.add(new JLabel(title.name() + ": "));
                    }
                }
                // The input type is chosen by field type: a text field by default, JNumericField
                // for float, JNumberField for int, Integer and Long, and a checkbox for booleans;
                // a comboboxFind list overrides all of these because it is checked last.
                JComponent component = new JTextField();

                if (field.getType().equals(float.class) || field.getType().equals(Float.class)) {
                    //instancia um campo numérico
                    component = new JNumericField();
                }
                if (field.getType().equals(int.class) || field.getType().equals(Integer.class) || field.getType().equals(Long.class)) {
                    component = new JNumberField();
                }
                if (field.getType().equals(Boolean.class)|| field.getType().equals(boolean.class)) {
                    component = new JCheckBox();
                    component.setOpaque(false);
                }
                if (find.comboboxFind().length!=0) {
                    String[] comboList = new String[find.comboboxFind().length+1];
                    comboList[0]="Todos";
                    for (int i = 0; i < find.comboboxFind().length; i++) {
                        comboList[i+1]=find.comboboxFind()[i];
                    }
                    ComboBoxModel comboBoxModel = new DefaultComboBoxModel(comboList);
                    component = new JComboBox(comboBoxModel);
                    ((JComboBox)component).setSelectedIndex(find.comboSelectedFind());
                }
                component.addKeyListener(keyAdapter);
                component.setEnabled(find.enabledFind());

                linha.add(component);
                findPanel.add(linha);
                // Interval fields get a second input of the same class, made with its no-argument
                // constructor and given the same Enter handler and enabled state.
                if(find.interval()){
                    try {
                        linha.add(new JLabel(" até "));
                        Component intervalComponent = component.getClass().newInstance();
                        intervalComponent.addKeyListener(keyAdapter);
                        intervalComponent.setEnabled(find.enabledFind());
                        linha.add(intervalComponent);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Lines are laid out two per row by panelFindResize, 25 pixels per row plus 3; with 3
        // lines the height is 3 + ceil(1.5)*25 = 53. The float count keeps the division from
        // truncating.
        float componentCounts = findPanel.getComponentCount();
        if(componentCounts>0){
            findPanel.setPreferredSize(new Dimension(400, 3 + (int)Math.ceil(componentCounts/2) * 25));
        }
        return findPanel;
    }

    /**
     * Seta um objeto preeenchido como alvo da pesquisa.
     */
    public void setCriteria(Object objetoPesquisa){

        // Does nothing when no title was set, because the search panel was never built.
        if(panelFind!=null){
            MagicUtils.setObjectPanel(panelFind, objetoPesquisa);
        }
    }

    /**
     * Cabeçalho da Lista de Objetos
     */
    private JPanel cabecalhoPanel() {

        // The header is 35 pixels tall, or the title icon's height plus 6 when there is an icon.
        JPanel panel = new JPanel(new BorderLayout());
        panel.setPreferredSize(new Dimension(400, 35));
        if(titleIcon!=null){
            panel.setPreferredSize(new Dimension(400, titleIcon.getIconHeight()+6));
        }
        panel.setBackground(Constants.backgroundColor);
        JGradientPanel gradientTitle = new JGradientPanel(50);
        if(backgroundColor!=null){
            gradientTitle.setBackground(backgroundColor);
        }

        gradientTitle.setLayout(new BorderLayout());
        panel.add(gradientTitle, BorderLayout.CENTER);

        // Buttons sit on the east side of the gradient and the title label on the west.
        JPanel panelButton = new JPanel(new BorderLayout());
        panelButton.setOpaque(false);
        gradientTitle.add(panelButton, BorderLayout.EAST);

        jButtonAdicionar = new JButton();
        jButtonAdicionar.setToolTipText("Adicionar");
        jButtonAdicionar.setFocusable(false);
        jButtonAdicionar.setBorderPainted(false);
        jButtonAdicionar.setContentAreaFilled(false);
        jButtonAdicionar.setIcon(iconAdicionar);
        jButtonAdicionar.setPreferredSize(new Dimension(38, 32));
        jButtonAdicionar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ReflectionUtils.invokeMethod(actionClass, newMethod);
            }
        });

        jButtonPesquisar = new JButton();
        jButtonPesquisar.setToolTipText("Pesquisar");
        jButtonPesquisar.setFocusable(false);
        jButtonPesquisar.setBorderPainted(false);
        jButtonPesquisar.setContentAreaFilled(false);
        jButtonPesquisar.setIcon(iconPesquisar);
        jButtonPesquisar.setPreferredSize(new Dimension(38, 32));
        jButtonPesquisar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                doReload();
            }
        });

        jButtonImprimir = new JButton();
        jButtonImprimir.setToolTipText("Imprimir");
        jButtonImprimir.setFocusable(false);
        jButtonImprimir.setBorderPainted(false);
        jButtonImprimir.setContentAreaFilled(false);
        jButtonImprimir.setIcon(iconImprimir);
        jButtonImprimir.setPreferredSize(new Dimension(38, 32));
        jButtonImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ReflectionUtils.invokeMethod(actionClass, reportMethod);
            }
        });
        // The search button appears when there are search fields or a searchMethod; this relies on
        // panelFind having been built first.
        if(panelFind.getComponents().length>0 || !"".equals(searchMethod)){
            panelButton.add(jButtonPesquisar, BorderLayout.WEST);
        }
        if(!"".equals(reportMethod)){
            panelButton.add(jButtonImprimir, BorderLayout.CENTER);
        }
        if(!"".equals(newMethod)){
            panelButton.add(jButtonAdicionar, BorderLayout.EAST);
        }

        JLabel top = new JLabel(this.title);
        if(titleFont!=null){
            top.setFont(titleFont);
        }else{
            // Without a titleFont, the label keeps its current font family in bold 14.
            top.setFont(new Font(top.getFont().getFamily(), Font.BOLD, 14));
        }
        if(titleColor!=null){
            top.setForeground(titleColor);
        }else{
            top.setForeground(Constants.titleColor);
        }
        top.setAlignmentY(1.0F);
        top.setOpaque(false);
        if(titleIcon!=null){
            top.setIcon(titleIcon);
        }
        gradientTitle.add(top, BorderLayout.WEST);
        return panel;
    }

    /**
     * recarrega a List com os novos parâmetros da pesquisa
     */
    public void doReload(){

        // Runs a new search: an empty objClass instance is created with its no-argument
        // constructor and filled from the search fields by MagicUtils, then passed to
        // reloadMethod; with no search fields, searchMethod is called without arguments. The
        // returned list must be an ArrayList, and it replaces objectList. If instantiation fails,
        // the list and rows stay unchanged.
        try {
            Object objetoPesquisa = objClass.newInstance();

            if (panelFind.getComponents().length > 0) {
                MagicUtils.getObjectPanel(panelFind, objetoPesquisa);
                ArrayList objectLista = new ArrayList();
                objectLista.add(objetoPesquisa);
                ArrayList <Class> instanceLista = new ArrayList();
                instanceLista.add(objetoPesquisa.getClass());
                objectList = (ArrayList) ReflectionUtils.invokeMethod(actionClass, reloadMethod, objectLista, instanceLista);
            } else {
                objectList = (ArrayList) ReflectionUtils.invokeMethod(actionClass, searchMethod);
            }
            // Keeps the scroll position across the rebuild, as doReloadTableList(false) does; the
            // columns are not recomputed.
            JScrollBar vertical = jScrollPane.getVerticalScrollBar();
            Integer posicao = vertical.getValue();
            doReloadTableList();
            vertical.setValue(posicao);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public ArrayList getList() {
        for (int i = 0; i < objectList.size(); i++) {
            final Object obj = objectList.get(i);
            try {
                int posicao = 0;
                for (Field field : obj.getClass().getDeclaredFields()) {
                    try {
                        //tente recuperar o valor
                        field.get(obj);
                    } catch (final Exception e) {
                        //se der erro, quer dizer que a
                        //variavel é protegida
                        //tornando ela acessivel
                        field.setAccessible(true);
                    }
                    Find outGrid = field.getAnnotation(Find.class);
                    if (outGrid != null && outGrid.grid()) {
                        // This takes component posicao of row i for the posicao-th @Find(grid = true)
                        // field of the object, the order in which reloadPanelList builds the row.
                        final JComponent component = (JComponent)panelList.get(i).getComponent(posicao);
                        boolean setField = false;
                        // A combobox field takes the selected item whatever its type.
                        if (outGrid.combobox().length != 0) {
                            JComboBox campo = (JComboBox)component;
                            field.set(obj, campo.getSelectedItem());
                            setField = true;
                        }
                        // Each cell is cast to the component class expected for the field type.
                        // Types not listed below, such as a Date without @Time, are left
                        // unchanged, but posicao still advances past their cell.
                        if (!setField) {
                            if ((field.getType().equals(int.class)) || (field.getType().equals(Integer.class))) {
                                JNumberField campo = (JNumberField)component;
                                field.set(obj, campo.getValue());
                            }
                            if (field.getType().equals(Long.class)) {
                                JNumberField campo = (JNumberField)component;
                                Integer integer = campo.getValue();
                                // JNumberField returns an Integer, and that value is widened to
                                // long for Long fields. An empty cell gives null.
                                Long numero = integer == null ? null : (long)(integer);
                                field.set(obj, numero);
                            }
                            // Dates are written back only when the field also carries @Time, read
                            // from a JTimeField.
                            if ((field.getType().equals(Date.class)) || (field.getType().equals(java.sql.Date.class))) {
                                Time time = field.getAnnotation(Time.class);
                                if (time != null) {
                                    JTimeField campo = (JTimeField)component;
                                    field.set(obj, campo.getDate());
                                }
                            }
                            if ((field.getType().equals(Float.TYPE)) || (field.getType().equals(Float.class))) {
                                JMoneyField campo = (JMoneyField)component;
                                field.set(obj, campo.getValue());
                            }
                            if ((field.getType().equals(Double.TYPE))) {
                                JMoneyField campo = (JMoneyField)component;
                                field.setDouble(obj, campo.getValue());
                            }
                            if ((field.getType().equals(Boolean.TYPE))|| (field.getType().equals(Boolean.class))) {
                                JCheckBox campo = (JCheckBox)component;
                                field.set(obj, campo.isSelected());
                            }
                            if ((field.getType().equals(String.class))) {
                                JTextField campo = (JTextField)component;
                                field.set(obj, campo.getText());
                            }
                        }
                        posicao++;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return objectList;
    }

    /**
     * Places one cell and returns the x for the next one; for example, with a default width of 249
     * and factor 1.5, the cell gets width 363 at posicao and the method returns posicao + 373.
     */
    private int setLocation(JComponent component, int posicao, float relacao){
        int tamanhoLabel = getDefaultSize();
        if(titleSizeList.size()>0){
            tamanhoLabel = (int)(tamanhoLabel * relacao);
        }
        component.setBounds(posicao, 2, tamanhoLabel-espacamento, 18);
        return posicao + tamanhoLabel;
    }

    /**
     * Pega o tamanho padrão de cada coluna da lista retirando o espaçamento e o tamanho dos botões de ação.
     * @return Tamanho padrão da coluna.
     */
    private int getDefaultSize(){
        // Example: widthPanel 782 with two row buttons and three columns gives (782 - 10 - 46) / 3
        // = 242 pixels per column before factors. The divisor counts columns without the "Ações"
        // title.
        int tamanho = (imageButtonList.size() * sizeButton);
        return (widthPanel - espacamento - tamanho) / titleSizeList.size();
    }
    /**
     * Adicionando botões as linhas da Lista.
     * @param image Imagem do botão.
     * @param metodo Método chamado ao clicar no botão.
     * @param toolTipText se tiver textToolTip.
     */
    public void addButton(ImageIcon image, String metodo, String toolTipText, int position){
        // Inserts the button at the given index and shifts later buttons; position must be between
        // 0 and the current button count.
        imageButtonList.add(position,image);
        methodButtonList.add(position,metodo);
        toolTipTextButtonList.add(position,toolTipText);
    }

    /**
     * Appends a row button. Call it before initGUI: reloadTitle adds the "Ações" title and the
     * column widths leave room for buttons only then.
     */
    public void addButton(ImageIcon image, String metodo, String toolTipText){
        imageButtonList.add(image);
        methodButtonList.add(metodo);
        toolTipTextButtonList.add(toolTipText);
    }

    /**
     * Adicionando o nome da Coluna da Lista.
     * @param label String com o nome da Coluna.
     * @param tamanho relacao da coluna escolhido.
     */
    public void addColumnTitle(String label, double tamanho){
        // With objClass set, setColumnTitle clears these lists in initGUI and setList, so entries
        // added here before those calls are replaced by the @Find grid columns.
        titleLabelList.add(label);
        // Factor 1.0 gives the default column width; 2.0 gives twice that width.
        titleSizeList.add(tamanho);
    }

    /**
     * Colocando o TitleName das colunas
     */
    private void setColumnTitle(){
        // Without objClass (Vector mode) the columns given with addColumnTitle stay. Columns follow
        // the declared-field order of fields with @Find(grid = true).
        if(objClass==null){
            return;
        }
        titleLabelList.clear();
        titleSizeList.clear();
        for (Field field : objClass.getDeclaredFields()) {
            Find find = field.getAnnotation(Find.class);
            if (find != null && find.grid()) {
                // The column title comes from MagicUtils and the width factor from the
                // annotation's size.
                titleLabelList.add(MagicUtils.getTitle(field));
                titleSizeList.add(Double.valueOf(find.size()));
            }
        }
    }

    /**
     * Cria e inicia uma thread que faz o redimencionamento do painel conforme o tamanho do mesmo.
     */
    public class ReSize implements Runnable{

        public ReSize(){

            // Low priority and daemon, since the thread only polls the panel width.
            final Thread t = new Thread(this, "ReSize Process");
            t.setPriority(Thread.MIN_PRIORITY);
            t.setDaemon(true);
            // The thread starts at once if the window is showing, and otherwise on windowOpened.
            // As a daemon thread it never keeps the JVM alive.
            if(window.isVisible()){
                t.start();
            }else{
                window.addWindowListener(new WindowAdapter() {

                    public void windowOpened(WindowEvent arg0) {
                        t.start();
                    }
                });
            }
        }

        public void run() {
            // The stored size starts at zero, so the first pass lays everything out as soon as the
            // panel has a width.
            Dimension dimension = new Dimension(0,0);
            // The loop ends when the window is disposed. Showing it again starts a new ReSize.
            while(window.isDisplayable()){
                try {
                    //Tempo em milisegundos
                    //caso você queira que o painel seja redimencionado com mais rapidez diminua o tempo
                    Thread.sleep(100);
                    // Relayout happens only when the width changes. Height changes alone are
                    // ignored. It runs on the event thread, where the rows are rebuilt.
                    if(gradientPanel.getWidth()!=dimension.getWidth()){
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                widthPanel = gradientPanel.getWidth()-18;
                                if(title!=null){
                                    panelFindResize();
                                }
                                titleReSize();
                                tableListReSize();
                            }
                        });
                        // The size is recorded right after the relayout is queued, so the same
                        // width does not queue it again.
                        dimension = gradientPanel.getSize();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The listener removes itself before starting a new ReSize, so each time the window is
            // shown only one new thread is added.
            window.addComponentListener(new ComponentAdapter() {
                public void componentShown(ComponentEvent evt) {
                    window.removeComponentListener(this);
                    new ReSize();
                }
            });
        }
    }

    /**
     * Método que redimenciona o panelFind conforme o tamanho total da tela de Lista.
     */
    private void panelFindResize() {

        int cont = 0;
        for (int i = 0; i < panelFind.getComponentCount(); i++) {
            final JPanel panel = (JPanel) panelFind.getComponent(i);
            if (i % 2 == 0) {
                panel.setBounds(5, (cont * 22) + 5 + i, widthPanel/2, 20);
            } else {
                panel.setBounds((widthPanel/2) + 10, (cont * 22) + 5 + i, widthPanel/2, 20);
                cont++; 
            }
            panelFind.setVisible(false);//Refresh na alça do painel.
            panelFind.setVisible(true);
        }
    }

    /**
     * Repeats the reloadTitle widths with the current widthPanel. contador counts only labels, and
     * "Ações" is the last label, so indexing titleSizeList with contador stays in range for the
     * other titles. "Ações" is drawn 32 wide but still advances by the unscaled default width.
     */
    private void titleReSize(){

        int ultimaPosicao = espacamento;
        int contador = 0;
        for (int i = 0; i < jTitlePanel.getComponentCount(); i++) {
            Component label = jTitlePanel.getComponent(i);
            if (label instanceof JLabel) {
                int tamanho = (imageButtonList.size() * sizeButton);
                int tamanhoLabel = (widthPanel - espacamento - tamanho) / titleSizeList.size();

                if(((JLabel)label).getText().equals("Ações")){
                    label.setBounds(ultimaPosicao, 3, 32, 15);
                }else{
                    float relacao = titleSizeList.get(contador).floatValue();
                    tamanhoLabel = (int)(tamanhoLabel * relacao);
                    label.setBounds(ultimaPosicao, 3, tamanhoLabel-espacamento, 15);
                }

                ultimaPosicao += tamanhoLabel;
                contador++;
            }
            if (label instanceof JButton) {
                // The close button follows the right edge, at widthPanel-1.
                label.setBounds(widthPanel-1, 3, 16, 16);
            }
        }
    }

    /**
     * Resizes every row to widthPanel and repositions its children: cell i uses column factor i,
     * and buttons, which come after the cells, follow one another at sizeButton steps. Hiding and
     * reshowing a combo forces it to repaint at its new bounds.
     */
    private void tableListReSize(){

        for (int k = 0; k < jTablePanel.getComponentCount(); k++) {
            Component component = jTablePanel.getComponent(k);
            if (component instanceof JPanel) {
                final JPanel panel = (JPanel) component;
                panel.setSize(widthPanel, panel.getHeight());
                int ultimaPosicao = espacamento;
                for (int i = 0; i < panel.getComponentCount(); i++) {
                    Component label = panel.getComponent(i);
                    int tamanho = (imageButtonList.size() * sizeButton);
                    int tamanhoLabel = (widthPanel - espacamento - tamanho) / titleSizeList.size();
                    if(titleSizeList.size()>0){
                        if(label instanceof JButton){
                            label.setBounds(ultimaPosicao, 0, sizeButton, sizeButton);
                            ultimaPosicao += sizeButton;
                        }else{
                            if(label instanceof JComboBox){
                                label.setVisible(false);
                                label.setVisible(true);
                            }
                            float relacao = titleSizeList.get(i).floatValue();
                            tamanhoLabel = (int)(tamanhoLabel * relacao);
                            label.setBounds(ultimaPosicao, 2, tamanhoLabel-espacamento, 18);
                            ultimaPosicao += tamanhoLabel;
                        }
                    }
                }
            }
        }
    }

    public void showMessage(String message) {
        // The message dialog is centred on the list's window.
        JOptionPane.showMessageDialog(window, message);
    }

    /**
     * Moves the highlight one row down, starting at row 0 when nothing is highlighted, clears the
     * previous row and scrolls so the row's top, at painted*23, is at the top of the view. It
     * stops at the last row.
     */
    public void next() {
        if (painted<panelList.size()-1) {
            painted++;
            panelList.get(painted).setBackground(Constants.selectedColor);
            panelList.get(painted).setOpaque(true);
            if(painted>0){
                panelList.get(painted-1).setOpaque(false);
                panelList.get(painted-1).setBackground(null);
            }
            JScrollBar vertical = jScrollPane.getVerticalScrollBar();
            vertical.setValue(painted*(heigthPanel-1));
        }
    }

    /**
     * Moves the highlight one row up, clears the row below and scrolls to it; it stops at row 0
     * and does nothing when nothing is highlighted.
     */
    public void back() {
        if (painted>0) {
            painted--;
            panelList.get(painted).setOpaque(true);
            panelList.get(painted).setBackground(Constants.selectedColor);
            if(painted<panelList.size()-1){
                panelList.get(painted+1).setBackground(null);
                panelList.get(painted+1).setOpaque(false);
            }
            JScrollBar vertical = jScrollPane.getVerticalScrollBar();
            vertical.setValue(painted*(heigthPanel-1));
        }
    }

    /**
     * Seta uma lista antiga para carregar a Lista de objetos novamente (deve-se usar este método e passar a lista)
     * @param arrayList Lista de antiga para ser carregada.
     */
    public void setList(Object arrayList){
        // Replaces the list, which must be an ArrayList, and recomputes the columns, but does not
        // rebuild the rows; after initGUI, call doReloadTableList to show it.
        this.objectList=(ArrayList)arrayList;
        setColumnTitle();
    }

    /**
     * Also switches the row mode: a null objClass makes the rows Vectors that keep the
     * addColumnTitle columns.
     */
    public void setList(Object arrayList, Class objClass){
        this.objClass=objClass;
        this.objectList=(ArrayList)arrayList;
        setColumnTitle();
    }

    /**
     * Returns -1 when no row is highlighted.
     */
    public int getPainted() {
        return painted;
    }

    /**
     * Must be set before initGUI; a non-null title enables the header, the search panel and its
     * relayout in ReSize.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle(String title, ImageIcon titleIcon) {
        this.title = title;
        this.titleIcon = titleIcon;
    }

    public void setTitleFont(Font titleFont) {
        this.titleFont=titleFont;
    }

    /**
     * Applied to every row panel when rows are built.
     */
    public void setGridBorder(Border gridBorder) {
        this.gridBorder=gridBorder;
    }

    /**
     * Read when rows are built and on hover; it changes rows only on the next rebuild.
     */
    public void setPaintGrid(boolean paintGrid) {
        this.paintGrid = paintGrid;
    }

    public boolean isVerticalScrollbarAlways() {
        return verticalScrollbarAlways;
    }

    /**
     * Read only in initGUI.
     */
    public void setVerticalScrollbarAlways(boolean verticalScrollbarAlways) {
        this.verticalScrollbarAlways = verticalScrollbarAlways;
    }

    /**
     * Passing null before initGUI lets it fall back to the first row button's method; an empty
     * string disables row clicks.
     */
    public void setDefaultMethod(String defaultMethod) {
        this.defaultMethod = defaultMethod;
    }

    public void setNewMethod(String newMethod) {
        this.newMethod = newMethod;
    }

    public boolean isButtonClose() {
        return buttonClose;
    }

    /**
     * Read only in initGUI; the button disposes the window and then calls "closed".
     */
    public void setButtonClose(boolean buttonClose) {
        this.buttonClose = buttonClose;
    }

    public String getReloadMethod() {
        return reloadMethod;
    }

    /**
     * Used by doReload only when the search panel has fields.
     */
    public void setReloadMethod(String reloadMethod) {
        this.reloadMethod = reloadMethod;
    }

    public String getReportMethod() {
        return reportMethod;
    }

    public void setReportMethod(String reportMethod) {
        this.reportMethod = reportMethod;
    }

    public String getDefaultMethod() {
        return defaultMethod;
    }

    public String getNewMethod() {
        return newMethod;
    }

    public String getSearchMethod() {
        return searchMethod;
    }

    /**
     * Used by doReload when there are no search fields, and it also shows the search button.
     */
    public void setSearchMethod(String searchMethod) {
        this.searchMethod = searchMethod;
    }

    /**
     * Read in reloadTitle, so it must be set before initGUI.
     */
    public void setOrdenate(boolean isOrdenate) {
        this.isOrdenate = isOrdenate;
    }

    public boolean isLimited() {
        return isLimited;
    }

    /**
     * Read on each rebuild; false keeps the warning bar hidden.
     */
    public void setLimited(boolean isLimited) {
        this.isLimited = isLimited;
    }

    /**
     * Used for the gradient, the header background and the hover shade; set it before initGUI.
     */
    public void setBackground(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public ImageIcon getIconAdicionar() {
        return iconAdicionar;
    }

    /**
     * The three icon setters take effect only before initGUI, when cabecalhoPanel puts the icons
     * on the header buttons.
     */
    public void setIconAdicionar(ImageIcon iconAdicionar) {
        this.iconAdicionar = iconAdicionar;
    }

    public ImageIcon getIconPesquisar() {
        return iconPesquisar;
    }

    public void setIconPesquisar(ImageIcon iconPesquisar) {
        this.iconPesquisar = iconPesquisar;
    }

    public ImageIcon getIconImprimir() {
        return iconImprimir;
    }

    public void setIconImprimir(ImageIcon iconImprimir) {
        this.iconImprimir = iconImprimir;
    }

    public Color getTitleColor() {
        return titleColor;
    }

    /**
     * Used for the title text and for the foreground of the cells.
     */
    public void setTitleColor(Color titleColor) {
        this.titleColor = titleColor;
    }
}
