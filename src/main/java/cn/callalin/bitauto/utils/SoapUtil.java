/*
 * Wraps ksoap2 calls to a SOAP 1.1 web service. A constructor fixes the base URL, the service name
 * and an envelope set up for .NET style services, and callers may then add type mappings, SOAP
 * header elements or HTTP headers. invokeMethod builds the request, posts it and returns the first
 * property of the response. The envelope, headers and soapAction are instance state reused by
 * every call, and failures surface only as a null result.
 */
package cn.callalin.bitauto.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;

public class SoapUtil {
	
	private String namespace="http://bitauto.com/";
	
	private String webServiceUrl;
	private String serviceName;
	/**
	 * Stays null until set or until the first invokeMethod call fills it, and is then kept for
	 * every later call.
	 */
	private String soapAction;
	private SoapSerializationEnvelope envelope;
	private List<HeaderProperty> headers;
	/**
	 * 构造函数
	 */
	public SoapUtil(String WebServiceUrl, String serviceName) {
		super();
		this.webServiceUrl = WebServiceUrl;
		this.serviceName = serviceName;
		envelope= new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		// 设置是否调用的是.Net开发的WebService，如果是需要经过试验才能判断是否设为true
		envelope.dotNet = true;
		headers = new ArrayList<HeaderProperty>();
	}
	
	/**
	 * Unlike the two-argument form, this does not create headers, so it stays null and
	 * invokeMethod uses the call without HTTP headers until setHeaders supplies a list.
	 */
	public SoapUtil(String WebServiceUrl,String namespace, String serviceName) {
		super();
		this.webServiceUrl = WebServiceUrl;
		this.serviceName = serviceName;
		this.namespace=namespace;
		envelope= new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
	}
	
	/**快速创建对象**/
	public static SoapUtil newSoapUtilInstance(){
		return new SoapUtil("http://partner.bitauto.com/api/order", "service.asmx");
	}

	
	/**
	 * Registers the mapping under the namespace current at this call, so a later setNamespace does
	 * not move mappings already added.
	 */
	public void addMapping( String name,Class cla){
		envelope.addMapping(namespace, name, cla);
	}
	
	/**
	 * 追加SoapHeader信息
	 */
	public void appendSoapHeader(Element[] ele ){
		// Existing header elements stay first and the new ones follow: two present plus one new
		// gives an array of three, with the new element at index two. With no existing headers,
		// the given array is used as is.
		if(envelope.headerOut!=null&&envelope.headerOut.length!=0){
			Element[] newHeaderOut=new Element[envelope.headerOut.length+ele.length];
			for(int i=0;i<envelope.headerOut.length;i++){
				newHeaderOut[i]=envelope.headerOut[i];
			}
			for(int i=0;i<ele.length;i++){
				newHeaderOut[envelope.headerOut.length+i]=ele[i];
			}
			ele=newHeaderOut;
		}
		envelope.headerOut=ele;
	}
	
	public void appendSoapHeader2(HeaderProperty pro){
		headers.add(pro);
	}
	
	/**
	 * Getter函数区
	 **/
	public  SoapSerializationEnvelope getEnvelope() {
		return envelope;
	}
	
	public List<HeaderProperty> getHeaders() {
	    return headers;
	}
	
	public  String getNamespace() {
		return namespace;
	}
	
	public  String getServiceName() {
		return serviceName;
	}
	
	public  String getSoapAction() {
		return soapAction;
	}
	
	public  String getWebServiceUrl() {
		return webServiceUrl;
	}
	
	/**
	 * 调用WebSerice的核心方法
	 */
	public  Object invokeMethod(String methodName,Map<String, Object> params){
        // Parameters are added in the map's iteration order, so the order that is sent depends on
        // the map type passed in.
        PropertyInfo[] parameter = new PropertyInfo[params.size()];
        int arrayIndex = 0;
        for (Map.Entry<String, Object> map : params.entrySet()) {
            PropertyInfo paramt = new PropertyInfo();
            paramt.setName(map.getKey());
            paramt.setValue(map.getValue());
            parameter[arrayIndex] = paramt;
            arrayIndex++;
        }
        return invokeMethod(methodName, parameter);
    }

	
	public  Object invokeMethod(String methodName, PropertyInfo[] params)
	{
         SoapObject request = new SoapObject(namespace, methodName);
         for(PropertyInfo param : params){
                 request.addProperty(param);
         }

         // Only an empty action is derived, as namespace plus method name. For example, the
         // default namespace with "Login" gives that namespace ending in Login. Once set, the
         // action is reused for later calls to other methods.
         if(TextUtils.isEmpty(soapAction)){
                 soapAction = namespace + methodName;
         }
         envelope.setOutputSoapObject(request);
         // Joins the base URL and service name with a slash and appends the ?wsdl query.
         HttpTransportSE transport = new HttpTransportSE(webServiceUrl+"/"+serviceName+"?wsdl");
         try{
        	 if(headers != null && headers.size()>0){
        		 transport.call(soapAction, envelope, headers);
        	 }else{
        		 transport.call(soapAction, envelope);
        	 }
             Object result = envelope.bodyIn;
             if(result instanceof SoapFault){
                 SoapFault soapFault = (SoapFault) result;
                 // A SOAP fault is turned into an exception so it falls into the catch below, and
                 // the method returns null.
                 throw new Exception(soapFault.faultstring);
             }
             SoapObject so = (SoapObject) result;
             
             // Returns the first child of the response body. An empty or missing body, or any
             // caught exception including a failed cast, ends in null.
             if (so != null && so.getPropertyCount() > 0) {
                 return so.getProperty(0);
             }
         }catch (Exception e){
                 e.printStackTrace();
         }
        return null;
	}
	
	/**
	 * Setter函数区
	 **/
	public void setHeaders(List<HeaderProperty> headers) {
	    this.headers = headers;
	}
	
	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public  void setSoapAction(String soapAction) {
		this.soapAction = soapAction;
	}

	public  void setWebServiceUrl(String webServiceUrl) {
		this.webServiceUrl = webServiceUrl;
	}
	
}
