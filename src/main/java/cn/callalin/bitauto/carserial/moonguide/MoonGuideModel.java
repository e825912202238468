/*
 * Carries what MoonGuidePresenter needs to draw the guide: a Source saying whether it sits on a
 * serial or a model page, the serial and model ids, a McbdCarEntity and a ShowAdvancedFunctionBean
 * of feature flags.
 */
package cn.callalin.bitauto.carserial.moonguide;

import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.ShowAdvancedFunctionBean;

public class MoonGuideModel {

    /**
     * The presenter branches on this value to pick the bargain and loan entrances and to decide
     * which McbdCarEntity id gates the specs button.
     */
    public enum Source {
        SERIAL,
        MODEL
    }

    private McbdCarEntity mcbdCarEntity;
    private Source source;
    private int serialId;
    private int modelId;
    private ShowAdvancedFunctionBean showAdvancedFunctionBean;

    public ShowAdvancedFunctionBean getShowAdvancedFunctionBean() {
        return showAdvancedFunctionBean;
    }

    public void setShowAdvancedFunctionBean(ShowAdvancedFunctionBean showAdvancedFunctionBean) {
        this.showAdvancedFunctionBean = showAdvancedFunctionBean;
    }

    /**
     * Only the source is set here; serialId and modelId stay 0 until their setters run, and the
     * entity and bean stay null.
     */
    public MoonGuideModel(Source source) {
        this.source = source;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public McbdCarEntity getMcbdCarEntity() {
        return mcbdCarEntity;
    }

    public void setMcbdCarEntity(McbdCarEntity mcbdCarEntity) {
        this.mcbdCarEntity = mcbdCarEntity;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
