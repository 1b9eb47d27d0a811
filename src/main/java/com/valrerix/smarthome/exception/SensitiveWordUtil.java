/*
 * Finds, masks or replaces sensitive words in text using a character trie held in the static
 * wordTrie map. loadFromFile reads a JSON word array through readWordList and passes it to
 * buildTrie, which replaces wordTrie. Each search method then calls matchLength once per start
 * index. Until a trie is built, wordTrie is null and searches find nothing. Mode 1 keeps the
 * longest word at a start index and mode 2 the shortest; the methods without a mode use 2.
 */
package com.valrerix.smarthome.exception;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * <p>
 * 判断敏感词工具类
 * </p>
 */
public class SensitiveWordUtil {

    /**
     * 敏感词查找: 最小匹配规则
     */
    public static final int  MODE_SHORTEST = 2;
    /**
     * 敏感词查找: 最大匹配规则
     */
    public static final int MODE_LONGEST = 1;
    /**
     * 敏感词库
     */
    public static HashMap wordTrie;

    /**
     * 从文件加载敏感词库.
     *
     */
    public static synchronized void loadFromFile(Context context, String fileName) {
        // A failure in reading or parsing is only printed. buildTrie is then not reached, so
        // wordTrie keeps its previous contents, or stays null.
        try {
            Set<String> wordSet =readWordList(context,fileName);
            buildTrie(wordSet);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 寻找敏感词
     */
    public static Set<String> findMatches(String txt) {
        return collectMatches(txt,2);
    }

    /**
     * 利用HashMap构建DFA算法模型
     */
    public static void buildTrie(Set<String> wordSet) {

        // 初始化敏感词容器，减少扩容操作
        wordTrie = new HashMap(wordSet.size());

        // Each node maps Character keys to child nodes and maps the String key isEnd to "1" where
        // a word ends, else "0". Shared prefixes share nodes: "ab" and "abc" give root -> a(0) ->
        // b(1) -> c(1).
        for (String word : wordSet) {
            Map nowMap = wordTrie;
            for(int i=0;i<word.length();i++){
                //转换成char型
                char keyChar=word.charAt(i);
                //获取
                Object tempMap=nowMap.get(keyChar);
                if(tempMap!=null){
                    //如果存在该key，直接赋值
                    nowMap=(Map)tempMap;
                }
                else{
                    //不存在则，则构建一个map，同时将isEnd设置为0，因为他不是最后一个
                    Map<String,String> newMap=new HashMap<String,String>();
                    //不是最后一个
                    newMap.put("isEnd", "0");
                    nowMap.put(keyChar, newMap);
                    nowMap=newMap;
                }
                //最后一个
                if(i==word.length()-1){
                    // This also marks a node that an earlier, longer word created: inserting "abc"
                    // then "ab" turns b from "0" to "1".
                    nowMap.put("isEnd", "1");
                }
            }
        }
    }

    /**
     * 查找敏感词
     *
     * @param mode  敏感词查找：1, 最大匹配规则，2, 最小匹配规则
     */
    public static Set<String> collectMatches(String txt, int mode) {

        Set<String> includeSensitiveWords = new HashSet();
        // Jumping past each match means reported words never overlap. With words "ab" and "bc",
        // "abc" yields only "ab", since index 1 is skipped. The set keeps a repeated word once.
        for (int i = 0; i < txt.length(); i++) {
            //判断是否包含敏感字符
            int length = matchLength(txt, i, mode);
            if (length > 0) {
                String subMatch = txt.substring(i, i+length);
                includeSensitiveWords.add(subMatch);
                //跳过已匹配的敏感词
                i = i + length - 1;

            }
        }
        return includeSensitiveWords;
    }

    /**
     * 判断文字是否包含敏感词
     */
    public static boolean containsSensitiveWord(String txt) {
        return hasMatch(txt,2);
    }

    /**
     * 判断文字是否包含敏感词
     *
     */
    public static boolean hasMatch(String txt, int mode) {
        boolean flag = false;
        for (int i = 0; i < txt.length(); i++) {
            int matchFlag = matchLength(txt, i, mode);
            if (matchFlag > 0) {
                flag = true;
            }
        }
        return flag;
    }

    public static String maskWords(String txt, char maskChar) {
        return maskWordsWithMode(txt,maskChar,2);
    }

    /**
     * 替换敏感字字符
     *
     */
    public static String maskWordsWithMode(String txt, char maskChar, int mode) {
        // Each matched word is replaced at every place it appears in the text, by as many mask
        // characters as the word has.
        Set<String> badWords = collectMatches(txt,mode);
        for (String badWord : badWords) {
            // replace matches the word literally, so regex metacharacters in it have no special
            // meaning.
            txt=txt.replace(badWord, repeatChar(maskChar,badWord.length()));
        }
        return txt;
    }

    /**
     * 敏感词统一替换
     */
    public static String replaceWords(String txt, String replaceStr) {
        return replaceWordsWithMode(txt,replaceStr,2);
    }

    /**
     * 敏感词统一替换
     */
    public static String replaceWordsWithMode(String txt, String replaceStr, int mode) {
        // Unlike masking, the replacement may differ in length from the word, so the text length
        // can change.
        Set<String> badWords = collectMatches(txt,mode);
        for (String badWord : badWords) {
            // Same literal matching as in maskWordsWithMode: every occurrence of each matched word
            // in the text is replaced.
            txt=txt.replace(badWord, replaceStr);
        }
        return txt;
    }

    /**
     * 去除标点符号、字母和数字
     */
    public static String filterSymbols(String txt) {
        // The text is lower-cased, then every run of ASCII letters, digits, the listed ASCII
        // punctuation and the escaped full-width punctuation is removed, and the ends are trimmed:
        // "Hi, 你好!" becomes "你好".
        return Pattern.compile("[-._~:/?\uff1f\u3002\uff0c\uff01\u201c\u201d\uff1b#\\[\\]@!$&'()*+,;=%A-Za-z0-9]+")
                .matcher(txt.toLowerCase()).replaceAll("").trim();
    }

    /**
     * 构造一个字符串，内容为指定的oneStar字符的N倍，N为sizeOfString指定
     *
     */
    public static String repeatChar(char oneStar, int sizeOfString) {
        // The string starts with one character and gains one per pass, so size 3 gives "***" and
        // any size below 1 still gives one character.
        String str = String.valueOf(oneStar);
        for (int i = 1; i < sizeOfString; i++) {
            str += oneStar;
        }
        return str;
    }

    /**
     * 计算敏感词长度
     */
    public static int matchLength(String txt, int beginIndex, int mode) {

        // matchFlag counts the characters walked, and wordLength keeps that count at the latest
        // node whose isEnd is "1". With words "ab" and "abc" on "abcd" from index 0, mode 2
        // returns 2 and mode 1 returns 3.
        boolean flag = false;
        //记录匹配的长度
        int matchFlag = 0;
        int wordLength = 0;

        //首先找到树图
        Map nowMap = wordTrie;

        for (int i = beginIndex; i < txt.length(); i++) {
            //获取判断字符
            char keyChar = txt.charAt(i);

            //进行比较
            if(nowMap!=null){
                nowMap = (Map) nowMap.get(keyChar);

                if(nowMap!=null){
                    //匹配成功，继续往下搜索
                    matchFlag++;
                    if("1".equals(nowMap.get("isEnd"))){
                        //结束了
                        flag=true;
                        wordLength=matchFlag;
                        //匹配规则是最小匹配：即首次出现就及时的停止
                        if (SensitiveWordUtil.MODE_SHORTEST == mode) {
                            break;
                        }
                    }

                }
                else{
                    //不存在
                    break;
                }
            }
        }
        // Characters walked past the last word end are not counted: with only "abcd" loaded, "abc"
        // returns 0. A length of 1 is dropped too, so one-character words are never reported.
        matchFlag=wordLength;
        //匹配长度不足2或未到达词尾则不算
        if(matchFlag<2||!flag){
            matchFlag=0;
        }
        return matchFlag;
    }

    /**
     *读取敏感词库
     */
    public static Set<String> readWordList(Context context,String path) throws Exception {
        // The file at the path is read as UTF-8, its lines are joined without separators and
        // parsed as a JSON string array such as ["ab","cd"]. The reader is closed in finally
        // either way.
        File file=new File(path);
        InputStreamReader read = new InputStreamReader(
                new FileInputStream(file), "UTF-8");
        try {
            Set<String> wordSet = new HashSet<>();

            // 读取文件
            BufferedReader bufferedReader = new BufferedReader(read);
            StringBuilder body=new StringBuilder();
            for (String line; (line = bufferedReader.readLine()) != null;) {
                body.append(line);
            }
            String bodyStr=body.toString();
            Gson gson = new Gson();
            Type type = new TypeToken<List<String>>() {
            }.getType();
                List<String> jsonObjects = gson.fromJson(bodyStr, type);
                wordSet.addAll(jsonObjects);
                Log.i("info","敏感词库"+"---"+jsonObjects.size());
            return wordSet;
        } catch (Exception e) {
            throw e;
        } finally {
            read.close();
        }
    }
}
