/*
 * Holds one DOM document per instance for writing a single-user login file, and offers a static
 * routine that prunes layer entries whose data path no longer exists from an XML file. The
 * constructor creates the empty document that saveUser later fills; if builder setup fails the
 * field stays null and saveUser then throws NullPointerException. fixDataPaths parses its own copy
 * and writes changes back over the same file.
 */
package app.config;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlConfigEditor {
    /**
     * Created empty in the constructor and rebuilt by each saveUser call; after a call it holds
     * the tree that was last written.
     */
    public Document document;

    public XmlConfigEditor() {
        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = builderFactory.newDocumentBuilder();
             document = documentBuilder.newDocument();
        } catch (ParserConfigurationException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * 把用户写入 path 的 xml 文件；写不成（路径打不开或转换出错）时返回 false
     */
    public boolean saveUser(String path, String name, String pwd, String islogin) {
            // Removing the existing root first lets one instance save repeatedly, since a DOM
            // document allows only one document element. The tree written is users/user/{name,
            // password, islogin}.
            Element users = document.createElement("users");
            if (document.getDocumentElement() != null) {
                document.removeChild(document.getDocumentElement());
            }
            document.appendChild(users);

            Element user = document.createElement("user");

            Element nameElement = document.createElement("name");
            nameElement.appendChild(document.createTextNode(name));
            user.appendChild(nameElement);

            Element passwordElement = document.createElement("password");
            passwordElement.appendChild(document.createTextNode(pwd));
            user.appendChild(passwordElement);

            Element isloginElement = document.createElement("islogin");
            isloginElement.appendChild(document.createTextNode(islogin));
            user.appendChild(isloginElement);

            users.appendChild(user);

            TransformerFactory tf = TransformerFactory.newInstance();
        try {
            Transformer transformer = tf.newTransformer();
            final DOMSource domSource = new DOMSource(document);
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // FileOutputStream creates or truncates the file; closing in finally releases it even
            // when transform throws.
            PrintWriter pw = new PrintWriter(new FileOutputStream(path));
            final StreamResult sr = new StreamResult(pw);
            try {
                transformer.transform(domSource, sr);
            } finally {
                pw.close();
            }
            // PrintWriter 不抛出写入错误，只记下它们
            return !pw.checkError();
        } catch (IllegalArgumentException | FileNotFoundException | TransformerException ex) {
            return false;
        }
    }

    public static void fixDataPaths(String path) {
        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = builderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse("file://" + path);
            Element rootElement = document.getDocumentElement();

            NodeList nodeList = document.getChildNodes();
            for (int i = 0; i < nodeList.getLength(); i++) {
                NodeList rootChildNodes = nodeList.item(i).getChildNodes();
                for (int n = 0; n < rootChildNodes.getLength(); n++) {
                    Node childNode = rootChildNodes.item(n);
                    NodeList childNodeSystemItem = childNode.getChildNodes();
                    for (int j = 0; j < childNodeSystemItem.getLength(); j++) {
                        Node itemNode = childNodeSystemItem.item(j);
                        NodeList itemNodeList = itemNode.getChildNodes();
                        //查找子节点是否是 DataPath 节点
                        for (int m = 0; m < itemNodeList.getLength(); m++) {
                            Node subItemNode = itemNodeList.item(m);
                            NodeList itemsubNodeList = subItemNode.getChildNodes();
                            if (subItemNode.getNodeName().equals("DataPath")) {
                                boolean isPathExist = false;
                                // Takes the text of the last child. A "./" prefix is resolved
                                // under an app folder on external storage and "../" under the
                                // external-storage root, e.g. "../maps/a.db" becomes "<external
                                // storage>/maps/a.db".
                                String value = subItemNode.getLastChild().getNodeValue().toString();
                                String strPath = value;
                                if (value.startsWith("./")) {
                                    strPath = value.replace("./", Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia/");
                                } else if (value.startsWith("../")) {
                                    strPath = value.replace("../", Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
                                }
                                File file = new File(strPath);
                                isPathExist = file.exists();
                                // When the path does not exist, the item is removed only if its
                                // parent is named Layers, and the document is then written back
                                // over the file either way, with write errors swallowed; break
                                // then ends the DataPath scan for that item.
                                if (!isPathExist) {
                                    if (childNode != null) {
                                        if (childNode.getNodeName().equals("Layers")) {
                                            childNode.removeChild(itemNode);
                                        }
                                        TransformerFactory transFactory = TransformerFactory.newInstance();
                                        try {
                                            Transformer transformer = transFactory.newTransformer();
                                            DOMSource domSource = new DOMSource(document);
                                            StreamResult result = new StreamResult(new FileOutputStream(path));
                                            transformer.transform(domSource, result);
                                        } catch (Exception ex) {
                                        }
                                    }
                                    break;
                                }
                            }
                            for (int k = 0; k < itemsubNodeList.getLength(); k++) {
                                Node recuriveNode = itemNodeList.item(m);
                                NodeList recuriveNodeList = recuriveNode.getChildNodes();
                            }
                        }
                    }
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.getMessage();
        }
    }
}
