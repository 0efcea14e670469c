/*
 * Writes per-feature attribute values into a layer's dataset during construction. The constructor
 * stores the layer and the maps, then populateFields makes sure a dataset is attached, creating an
 * empty one when none exists. Only a dataset with no fields is filled: feature i receives the
 * values from featureMaps[i], and any field definition the dataset lacks is added first.
 */
package feature.layer;

import com.SolneVia.Globe.LSJFeature;
import com.SolneVia.Globe.LSJFeatureDataset;
import com.SolneVia.Globe.LSJFeatures;
import com.SolneVia.Globe.LSJFieldDefn;
import com.SolneVia.Globe.LSJLayer;
import com.SolneVia.Globe.LSJVariant;

import java.util.HashMap;
import java.util.Iterator;

/**
 * @Description: 写每一个属性进数据集再写进图层
 */
public class LayerFeatureWriter {
    public LSJFeatureDataset dataset;
    public LSJLayer layer;
    /**
     * Parallel to the layer's features: entry i holds the values for feature i, so the array needs
     * at least as many entries as the layer has features.
     */
    public HashMap<LSJFieldDefn, LSJVariant> [] featureMaps;
    public LayerFeatureWriter(LSJLayer layer, HashMap<LSJFieldDefn, LSJVariant> [] featureMaps) {
        this.layer = layer;
        this.featureMaps = featureMaps;
        populateFields();
    }

    /**
     * Returns true after filling a field-less dataset and false when the dataset already had
     * fields; the constructor discards the result.
     */
    private boolean populateFields() {
        //数据集为空则新建数据集
        dataset = (LSJFeatureDataset) layer.getDataset();
        if (dataset == null) {
            LSJFeatureDataset ds = new LSJFeatureDataset();
            layer.setDataset(ds);
            dataset = ds;
        }
        //获取当前数据集的字段个数,为0则表明该数据集为空
        int numOfFields = dataset.getFieldCount();
        //初始化属性要素
        if(dataset!=null&&numOfFields==0){
            //获取图层中总的要素
            LSJFeatures feats = layer.getAllFeatures();
            //获取要素总个数
            int featCount = feats.GetCount();
            for(int i=0;i<featCount;i++){
                //分别获取每一个要素
                LSJFeature feat = feats.GetAt(i);
                //拿到索引到的map,对每一个map进行遍历
                HashMap map = featureMaps[i];
                //获取map的字段
                Iterator iter = map.keySet().iterator();
                while (iter.hasNext()){
                    LSJFieldDefn entity = (LSJFieldDefn) iter.next();
                    String key = entity.getName();//获取字段名
                    if(dataset.getFieldByName(key)==null){//如果属性表里面没有该字段,则添加字段
                        dataset.addField(entity);
                        feat.setValue(key, (LSJVariant) map.get(entity));
                    }else{
                        feat.setValue(key, (LSJVariant) map.get(entity));
                    }
                }
            }
            return true;
        }
        return false;
    }
}
