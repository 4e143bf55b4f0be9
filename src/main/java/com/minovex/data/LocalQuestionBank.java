/*
 * Serves sudoku puzzles from tables built into the class, one table per game mode, where each
 * entry is a puzzle string joined to a numeric suffix by an underscore. ensureLoaded fills the
 * shared questionsByMode map on first use, keyed by mode name, and each public method calls it
 * before reading the map. loadQuestion picks a random entry, turns its suffix into an id through
 * createQuestionPair and buildQuestionId, and fills a QuestionBean with it. loadQuestionById goes
 * the other way: it takes the digits at the end of an id, strips their leading zeros and scans the
 * mode's table for an entry with the same suffix. In both directions the width of the numeric part
 * comes from the digit count of the QuestionBank's total layer count, so ids stay readable only
 * while that count keeps the same number of digits.
 */
package com.minovex.data;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.minovex.anchor.ServiceLocator;
import com.minovex.data.bean.QuestionBean;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuType;
import com.minovex.sudoku.questionbank.QuestionBank;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Implements the provider's loading and counting methods against the local tables. loadQuestion
 * and loadQuestionById are synchronized on the instance, and so is the map initialisation they
 * share. getLayerCount is not synchronized itself, but it calls the synchronized ensureLoaded
 * before it reads the map.
 */
public class LocalQuestionBank extends QuestionBankProvider {
    /**
     * Maps a mode name, as returned by GameMode.getName(), to that mode's table. It is null until
     * ensureLoaded runs, which is why every reader calls ensureLoaded first. A name with no key
     * reads back as null: loadQuestion then falls back to the easy table, getLayerCount reports
     * zero, and loadQuestionById passes the null on to parseQuestionId.
     */
    private Map<String, String[]> questionsByMode;

    /**
     * Table for the SIXTEEN mode, with suffixes 9000 through 9012. As in every table, each entry
     * must contain exactly one underscore, because readers split on it and read index 0 as the
     * puzzle and index 1 as the suffix. Each call builds and returns a fresh array, but
     * ensureLoaded calls it only once and keeps the result in the map.
     */
    private static String[] getSixteenQuestions() {
        return new String[]{
                "mDGhkcoILnPejfABAbiJhPEGDmcfONKlFnoPjamLKbigdEchklCenDbFHajOgPiMjebnDilHpFMcAgOKLIkApjCONeGdMBHFGofCEBKmiJAhPDLNPHDMfgAnBOkLicEJHcMKBfjpEGnaLIdOOjLiCMNkFDbpeHGaNFegLhDAmCoIBkjPbaPdgoiEJHlKFmNcCPnlOEFdAiHBkJmgEgjfAkHbCLdMnoPIDmaoinpcgKfjhlBeiKhBMlGJoPENCAfd_9000",
                "bADPkjMlehNFCOgiIKMOabDNpGLcjHEFnJlEHGfcmDoiBkApCfGHpoeIbAjKldMNMgCAjKlEIfBpHNDoFPJnodhmAlceiBKgDoEkGiAbNJhMFPcLHiblcFNpGKdoMAjEAhfBECjodNmGPilKodkJBaIFHEpLGCnMGNicLmPhJokadEfbeLPmdNgkcIfbAjOhKboFmECAlPIdnGHJPMadFHKjObgneLICjcNGiLBDkMehofpaleHiNPOgFCAJkmbd_9001",
                "HaeiMLCBOGNFdJkpdgfLpeHIbCjknOAmKcnPAgOJeLMdFHbIOMBJdfKnPIaHELcgPJHbioGLcEdMAkfNmdagKPeCJbfnLIHOfELCjmNaHOkiBgpdIKoNfHBdLAGpjeMcgNpFljahkDEcImOBeiMKbNPOGJHaCdlFBLJhEcDFImPOGanKAoCDGimkfNbLhpejJHkaOBlMDFcgpnieLpIenDfGaKoBmCJhcbdmhkIEnPlJOFGAnfGocAJPmhieKbdl_9002",
                "mKgpANBdiflEjocheiBNkgJCOaHpMLdFfCLjimhobkGDPeandOaHlEFpcMjnKgBikFMLHCONJPeBadIGjNcAmDifgLkhOBEpihDgBLPEMNAocKfJOePbGaKJDcFinhlMbAJdoKgIHecmFnplGlefcjAMNDpKbIHoHMIkNpDBFgOLEAJCCPnoeFlhAbijDmGkaDoiPBcGkhmfljNEPGHMdoealjncIFKBLbfCjInKeODgHpMANjKEFHMLpIbAGCoD_9003",
                "HlnAfKgbOpCEdJImOjKIecNPMhGdaFbLDbemlIaofJknpcghGpCFMHDJabiLNOekPfanBoHgKILJmDCemhjgPElfNaDcObkIBEdcknMigFOhjAlpkiLojAcDemBPFGHnfDBlOmKNpeAgHijCJkGeCdpaBNhIlMFOCOIhgjELdKFMBNPAAnMPIbFhcLJoekDgimOkNgBeHDpFcLAjegHJAfiCLOmbkPndLAFDhPJMiCnKGEOBNcpBdLOKjgeaiHmF_9004",
                "nJKOlFcbipMADEGHDcBmpgOjNFehaKILaflGNhEIDOKBmCJpEIHPkmaDjlcGObfNOegnDbMHACFJlIPkBLDCakFomhpiNgeJfMiacNjPgklEbohDjhpkEIGlbDnOCamFgbjIFaKCoNdMhplECDOLHEpGFAbkIjnmmkfEJLBncIhPGdAoPAnHiOdmegJLkFBChncbGpIeKMoFJlDaLgAjmcHKPeIDfnobipMdoJNFLbacEHKGkoEfBdlAhJGNPMCi_9005",
                "PFMAdgNLCeihbOjKNolCkfIBmjDpeGaHEIGHmCAJLBKoPfdnbJDKEphOaNfGilCMMpInghdCjoBaFEKlolhGnBKMepcFAdiJAEjfILOpGkhdNbmCCDkbaEjFIlMnhPGOfcAeOKGDbIjLmHNpgMoijAchPdnELKbfLKPDBIfnHGOmcjeaHBNJlmPEFCaKDioGjGEopDbAnflcKmHIkHcPFNEidMgJoalBdablcjmkOhPiGNfEinFmhOLGKAEbJcPd_9006",
                "IGejDbNpHafmcoKloCMNjkIAgdELPBfhDbPfGeHliOCkMaJNKhaLMcfOPJBNIdeGhEgibdOJlPkaFmNcLFNCEHMKbGoIJPAdjDkPCiagnemFHLbOBaOmnLPFjcDheKgIPklAHNBcEigdofMjcNJGfPEimbAODhLkFMHBkogDclNJaEipEIDoAJlmFKhpgNcBALBEOGjhKfpCniDMMocdpFKBaniGLjHegjfkiMdnOHLebcPANpIHlacEdmjBkGOf_9007",
                "DHiBfOgCLknJpEAMLmpoAkIhcbeFJGDNeAGNpbJlHIdmFkcOJfckeDMnPgaoLIBHInecogFBdPjLkHMaolBjCiEdkAmHGFnpmGDhKLpaeNfiCJOBPKAFMHnjocbGIdeLKpMIDelFJhonaBgCfeLabNKigDCPmOhJNCoghJAmFEibdLpKBjhdGcopAmLKeNfiCokELFbgmjHanPIDaDNpIMHkBlGeOcjfGBjLnACOIfpdHMKEHiFmJPdENOKcbalg_9008",
                "oniAKcpbmJdeghFllFeMDJaInOhgKcBPPGBJLHFeAcIknmdoHKcDMgNofLbpJIAEfpAniOeLbGjCdKhmjELOBnCMkdpHFAgICmgBhdjkEiafOLpniDHkAFGplMNoCjeBKaMIFPHjOecNbdlGDJOlnmIcGBFAepKHNhfcekbgipLDAoMjebpgOALDHKmJIFNcbcjeGIDAPHKlmNOfgOkHCLMfdNeiPBJaaLdpJboNCfGMheiKMInFPeKhJAoBLgcD_9009",
                "CABkfMdgOIJlhNEpdjIfhlcpemGnBoAKgEPHNaBOFCdkJlIMOLMnEJIkABhpGDcFnoKcpgHijfEdmaBlihdBLcmfGOKAeJPNAmLJkNEBCHPiDFGoeGfPADojblNmIhKCkfHlCenMIpoBaGDjbICodFjalnmgkphEPdGMBoKLhjAEfCNijNaEgiPHDkcfLMObLPoAmBFNKDihceJgHKjdiPgcMEfoNBLaFbNijhaEpgLcoKMdmCeGokLDNABJpIfH_9010",
                "KFApjNcBhIEmdoGlieDMgOPlAckjHNbfgNLBkhEmDoFpcIaJhjcOAiDFGbLnemkPfIoJMCkNlegbaPdhCmGnIJHAOpdFLBEkAlpDeFBGCNHKMjIOBhEKoDlPmajIncFgmkNldPiJbHaeFGOCdBiGLeFcKjMoPAhnOAfcBkGhnDPlIEjmEpjHNAMoFgICbklDPOKFCbaiJLnDghMEjGBiflnePMOHkdcALChapMJdEkBGOFnInDmeHgoKifcaJlPb_9011",
                "aDBemhjKNcGPIOFlhplfbgnoIaMDckeJOikNAfDCJLHePmbGGCJmIElpkObFDnAhKhoinacdLbJGFEmpljDChpMEFiNoaBGKbFpALJgiEDkmOChnmenGkbOfHPacJDliiAglCdbhMKPJeFNONOChJLPgBEfaKIDmDMeKFOANCgihLJPBJBFpeikmDnolghcAEnajdKFbgHlIMpOCClhOGMIJpfdbNAkEfGIbPNEaomCKHLJdpkMdoCHlAjeNbgiF_9012"
        };
    }


    /**
     * Table for the SIX mode, with suffixes 8000 through 8012. These suffixes stay clear of the
     * 9000 block and of the numbered ranges of the other tables. Since parseQuestionId compares
     * suffix strings after dropping leading zeros, a suffix written here with a leading zero could
     * never be matched.
     */
    private static String[] getSixQuestions() {
        return new String[]{"BAcfdEfDeabcdbaCefceFdaBAcbefdefdbCa_8000",
                "acebDffBdcaeefAdBcbdcEfACabFedDEfAcb_8001",
                "feBDacdacfbEBdacEfCfeAdbAbfecdecDbFa_8002",
                "aCbfdEdefcABefCabdbaDEcfcbedFAfDabec_8003",
                "DEbfAcfaCdebbceadFAdfbCeCbaefDeFdcba_8004",
                "dcFbaeeaBcDfbdEafcAfcdeBceAfBdfbdECa_8005",
                "cbaeDFfdEacbecdfbabafCEdAebdfcDFcbAe_8006",
                "dCbaEfeAfcBDBdaefCcfEdababcFDefedbca_8007",
                "CDbaefaefdbcEAcbfDbfdcaEdBefCAFcaedb_8008",
                "adfcBeCbEdAfFebacddAcefbBcdFeaefabdC_8009",
                "FdbCaeAEcfbdEbaDcfdcfaebBAdefCcfebDA_8010",
                "cfDaBeabedcFedfbacBaCefDdcaFeBfEbCda_8011",
                "AeCbdffbdacEBdecFacaFdebdfaeBceCbfaD_8012"
        };
    }

    /**
     * Table for the EASY mode, with suffixes 1 through 71, and also the fallback used by
     * loadQuestion when a mode name has no entry in the map. The suffix of an entry is independent
     * of its array position: entry 0 carries suffix 1. Callers therefore store the position as the
     * level and the suffix inside the id.
     */
    private static String[] getEasyQuestions() {
        return new String[]{
                "eahBFgDCIICfDHebAGDgBCAiehfbHIgCdfEaGdafebciHFeCaiHGDBCbghdAiFEHfeIgCABDaIDeBFHgc_1",
                "GhFecbiaDEDiaHFCBGACBIGDeHFFECdagbIhDahbfiGEcIBgCeHdfaHIDFBcagEcFAgIEhdBbgeHdAfci_2",
                "CHFdbgaeibideHAgCFGaeCFidbhIDbAGEHfcafchibEgdeGhFDCbIaDCaBEFIhGHEGICDFAbfbiGAhCDE_3",
                "CDIBaFgHEBfgEhdaICehacGiDFBaICgeBFdhfbHDCaIeGDgEFIHBCAhAfIBecgdGEdafcHBiicbhdGEaF_4",
                "cFgIbDEAHehbfGaDICiadecHgFBACIGEBhdfgbfdhiCeAHDECAfbGIBIHADefcgdGABfCIheFechIGabD_5",
                "IgFECbdahaEHFDgbCIBCdAIhegfehbdGCiFadfaIhEGBCcIGBFAHEDgAiHEFcdbfDcgbiaheHBECadFIG_6",
                "fgaBHdcIEChbgEiFdAeDIaCfHbgGAeCDhIFBDbcfIGAeHIFheabdGCBidhGaeCFhefIbCGADAcGDfeBHi_7",
                "BGIFdHaEcHCfagEIdbdEAIcbhFGaICDHgEbfFDgebIcaHeHbCfAdGIcAhBEfGIdifDGacbhEgBeHIDfcA_8",
                "GEAHFbIdCfCiGDabHeBhDICeFAgeDHAIFgCbiFGDBcAEhcabehgdfihgCbADEIFaiEFGHcBDdbfceihgA_9",
                "CAfGiedbHgibHDCaefeDHaBFGciBHAFCGeIdFGIEhDCabDCebaihfGHEdCFbigaabCiGhfDEIFGdEABhc_10",
                "gHdefbiaccfEaiDHbGBIagChDefhEIDgACfBdCFIbeGHAaGBfhCEdiiBHCEFaGdFDGHAibCEeaCBdgFiH_11",
                "FaciBDghegdeCAhfBIBHIFgeCdaICgAhBEFDHEAgdfbiCDBfECiagHEFHbiadCGcibDeGHAfAGDhFcieB_12",
                "FCABEhdGIEHgiDacBFIDbGFCEHAafchBDIEGhbEAIgFDCGiDECfbahCaidhbgFebeHfGIacddgfcaeHiB_13",
                "eDIGCbhAFHfceaiBgDAbgdHfIEcbCHAfEDIGDGAiBcefhiefhDgacbfaEBghCdiGhDciAFBECIBFEDGHa_14",
                "IGBFdehACEfChaidbgadhcgbefidIaEfGbcHcheBIDFGagBFAHCieDhCIGeFADBbeDICagHFFAGDbhCIE_15",
                "AIhbFDGECdgEahcbiFBFCeGIaDHcHAFIEDBGfdBGcaeHiIEgDbhFcAeaIHdfcgbhbfCegIADGCDiaBhfe_16",
                "iDEgbHaCFAHBiCfGDefcgDEabHIeFAbHgcIDcGIEFDHABdBhcaiefGHECFdBiGAbiFagCdeHGadhiEfbc_17",
                "cDfiBHgAeHAIgdECFbgEBaFcdhIBfceAIhGdEgdCHFIbaihaBgDECFAiEhCbfDGfCGDiaBEHdbhfegAIC_18",
                "HABCifDGeDCGAEHFbiieFBDGaCHGhafbicedcfEGhDiAbbideacghFFbhDCAEIgADIHgebFCEgcIfBHDa_19",
                "IEbDCGHAfFdGahBiecachfiedgbgAfIBHEcddHEgACBFiCbieFDGHAbgaHDFcIEHfdceIaBGEICbGafDH_20",
                "cBiAfHGDEfaDegBcHiEHGDIcBfaADChbGeifbieCaFhGdgfhieDABCIGFbCEDahHEbfDaicGdcAGHIFEb_21",
                "BFGIcaEDHHCagdEibfideBFHAcgcIdfagHeBeGHCBdFIAFABEHICgDghFDIcBaeDBcaeFghIAeihgbDfc_22",
                "chfbdaeigebGHIcDFADiaEFgHBcbfdGcEAHiAeHibfgCDgcIaHDfEBIgbDEHCAFhAcfgIBDEFdECAbIgH_23",
                "EiafbhcDGDBGAIcfheChfeDGAbigEBcAFHIDfChIedbgaIADGHbEFCHfedgaicBAGCbFideHBDIhceGAF_24",
                "cBFdHGiEAaIhcFEBDggEDiBAFhCbGEhidacffdigaCeBHHACFEbDGIicgbdFHAEEfBachgIDdhaegICFB_25",
                "fDHBAGieCGBeCIHFDAAiCEDfbGhbfigCDhaEecGHfADBIHAdIebgcfcGBfheAIDIhadgcefbDEFaBicHg_26",
                "FBhGacEDIDiAeHFcGBEgCDibFHaheFACDIBGCAgIBeDfHidbFGhAcegfehDiBACAciBfghedbhDceagIF_27",
                "HEAICbfdGBGIDhfCEadCFGeAbhigFdebIhaCAiChfGDBeeBHCAdIgfCaGFDHEIbihebgcafdfDBAiEGCh_28",
                "fhcEDBGAigIBcaFdeHeAdGiHBcfibgdeCFhaADhifGEbCCFEbHaIGDdGAHBiCFeBEFACdHighcifGEadB_29",
                "ifAGDeCHbBgCAfHeDIhdeIbcgFaCBieHADGFDEfbgiachgahFCDbieAHgdefiBCFIBcAGHEdeCDHiBfAG_30",
                "BEIHFGcadhacdeigbfgfdCabiHEaDfgBChEiIGbEHafdceCHiDFbGADHGFCEAiBcIABgdeFHfBEaiHDCG_31",
                "IdGbfaceHCAehdiGBfBfhEGCDAiDhiFCeagBfeBGADHICAgcIbHEfDhbfDEgiCagcDAiBFHEEIAchFbdg_32",
                "CIHaeGdBFeDAfbCiHGFGBDihaceafdGCBHEiieGHAfcdbbHCEDiGFAgAeCfdbiHdBfihAEGchCiBGEfaD_33",
                "EAbcghfdigcfiadBEHHDIFEBGAcigHadFCBEDBAehcigFcFEgBIAHDaeCHiGDFbfHDbCaEigBiGdfehCA_34",
                "aiFBGDHcebgcHIEdAFdEHcafBGIEFIDHGAbCGdbaEcIfhhCAfbigEDCaeGdHfibIBDEFachgfhgIcBEDa_35",
                "FIecbdaghAGBIFHCDECDHaegfibefDBIAgHChcagdFeBiibghcedAFBeIdGChfAGhCFABIEddaFEHiBCG_36",
                "cadeBigfhiFHadgCEBbGECHFiadahbIfCEDggIcdEHFBADEFbgahichBAGIEDcFeCgfAdBHiFDIhCbAGE_37",
                "EaHfciBgDcBGHDAIeFFIdeBgacHadBCGeHFiiceAHFdbGHgFDIBEacdhabfCgiEBFIgEDCHaGEciahFdb_38",
                "CbiFDEgaHHAGCibFDEfedahgicbidEbfhCGAAfCeGDhbIGHBicAeFDbGAHefdICEcfDaiBHGdIHGbCAef_39",
                "GaDhecifbceFBIAhGdbIHFGDEACEHBGAFdCIDFgeCiaBhACidhBgeffGeIBhCdaHBCADeFigidacfgBhE_40",
                "adhgFIEBcIFEBcadghCgBEHdiFadicfaGhebHafdebcIGeBGcIHADFGcIABeFhdBEaHDFgCIFHDiGCBae_41",
                "IBEaHgcDFaCHDbFEGIGFDICEHaBbhceaDfigegacFIBHdfdiHgBaecHafgdciBECEgbIHDFADiBfEaGch_42",
                "eGAFHciDBfdibEAgHCBChgDIeaFIaBDCehFGghCaBFdEIDfEiGHbcahbGcadfiEaEFHIBCgdciDefgABH_43",
                "fAiGbCEhdCGEdfHiabDHbieacfgibacGEhdfhecADfGbigdFHIBACeBfhECGDIAEcDFAIbgHAIGBhDFEC_44",
                "aEibgDHCFgcBhIFEDaHDFACeBIgiaEFHcDGbbFHIdgaecdgceabfhiebdgFiCAHCIaDBhgFEFHGCEaIbD_45",
                "FcAbdeIghgHefICDbAidbAGhfcEeaGHfbcDICIDgeahfBhBfDCIEAGAFhIbDGEcBGCeHFAidDeiCagbHF_46",
                "FheAIgCbddGBHECafiiaCbDfehghbdicafGECEAfGhIDBGFiEBDHACEifdAbgcHBchGFeDIAADGchIbEf_47",
                "IAeGcDbhFCbfhEAGdihDgbfieCAfcHIGEdAbdEiAbHCFGbgacDfiehEFBdHGAIcaHCEibfGDGIdFaCHBe_48",
                "iEfBcghadbahdeFGICDcGHaIbEFCGaiFBDHEFIEcdhABGHbDEGacfieFbgHDiCAGHcaiefDbAdIfbCEgH_49",
                "EFdcbhAiGcbIDgafEHagHFIecBDBEgacDIHFhacIFGedbdIFHEBGAcidbGAcHFEfceBhidgAGhAeDFBcI_50",
                "AhFGDbiecCgdEaIFbHIBechfagdHIgFBaCDEfaBdecgHiEDCiGHBFAdchBIGEAFbEIafdhcgGfAHcEDIb_51",
                "cbfhgdiaEAIHfbeDCgEDGICaHFBdCBaEiFghheagfbciDGFICDhbeABgdeicaHfIHEBAFgdCFACDHGEBi_52",
                "ABFHGIdCedhgbcEAFICIEDfabgHBAIfhcGEDfDCaeghibegHidbfAcIfacBDEHGHEBGIfcdagCDeAHIbf_53",
                "gfhDebIcABiDcgAeHFACEHFiBgddeIGbCaFHHBaFIdGeCCgfeAHDIBeAgbcfhDifdBiHECAGihcadgFBE_54",
                "dCGhFaIEBEIABdgfHCHBFciedagbHcdaFEgigAeICBhfdFDIEghcBAaGdfecBIhiehGBDACFcFBAhiGdE_55",
                "EdihgbAcfABGEFCIhDHCFDiAgbebaEfDiCghiGCaEHFDBFhdBCgeAIdfHGAEbiCCeAIbDhfgGIbchFdea_56",
                "AgCihdbeFbdhegfcaifEIaCBghdDFEHBcigAIAbdeGfChhcGfAIEDBGHabiEDFCEBfCDAHIGciDGFhaBE_57",
                "HABecDgifEIgFhBaDCCfdiGAbhEaHFBEIDCGbDiGACfehgcehdfiaBiEHDBGcfafbACIheGDDGcafEhBI_58",
                "eAhFBciGdGFcaidbhEDIBhegafcibfcHEDaGAdEGfbCiHhCGIDAFEbFeIBChGdacGDEAFHbiBHadgIECf_59",
                "DHFiGAebcBCGEDFAHiIAEbhcgdFEICAbGhfDHgdfIECAbfbahcdiGeaDIGebFCHgEbcfHdiaCFhdaIBeG_60",
                "cIdegfbhAfbehdACIghgabcIFeDbHFdAEIGcIECFBGaDhadgCIHEBFEFBahDGcIdAiGeCHFBgCHifBdae_61",
                "agfbIcDEHDHCgAebifebiFhdAgChedaCFGBIcFGIEBHADIAbhdGCfEgDheBifcabiacFHEDGFceDGAIHb_62",
                "aGCfieBdHIBFHCDgAedeHaGBIcFEhBdAFCGiFDICegahbgcaiBHEFDCIDbFahegBFeGhcDiAhageDifBc_63",
                "dCAGBeHIfbhGFcieaDIeFHAdBgCfdbaeGIcHeGHDIcfBaAICBfHGDegbDchfaEICFEIGAdhbhaieDBCfg_64",
                "HidAgBeFCCFGDehabiBAefcIHGDFGBhdEICAdECGiabhfahICbFGdEEcabFGDIhiBFehDCAGgdhiacFeb_65",
                "hIbEAgFdcgfDhbceaicaedfibgHeBFIDAHCGAHcgebiFDIDGchFAEbdcafIHGBEBEIAgDCHFFghbCEDIa_66",
                "ieAgBCDfHDfgaHECBIBhcDIFGEaGBHIEdacffceHaBIDgaiDFCgeHBCdibghfAEHafedibgcEgbCFAHID_67",
                "AEhGbDicfGFBCiEdAHDCIAHFGEbhBAEgifdcigcFDbEHaedfHACbgIfIGdChAbecAeBfghIDbhdiEAcFG_68",
                "FGeDibhaCHbCFeaIDGAdIGchBFEBADcgiEhfICFBheDGaGeHADFcBIDigHfcaeBehaiBgfCDcFbeadgIH_69",
                "FDBgIahCeeIGhDCAfBcHaBfeDgIafDCEIgbHGECDHBiaFHBIfAGedcBcEAghFidigfeCdBHAdahiBFceg_70",
                "HcgbeifdAabDHfgicEEIFaCDHGbiHEgdbCafGFACHeBiDBDcfiAGEhCeIDbhAFGFgBEACdhidaHiGFEbc_71"
        };
    }

    /**
     * Table for the EXPERT mode, with suffixes 224 through 305, following on from the hard table's
     * range. Each string is copied as-is into QuestionBean.setQuestion, so its characters are
     * interpreted only by the code that reads the bean.
     */
    private static String[] getExpertQuestions() {
        return new String[]{
                "ehcIFbAdgaidcegfHBBFghaDEciIeaGcFHbdGbfdheciacdhAbigEffgbEicdahhCifDaBgedAebgHifC_224",
                "AgifcBHdeFcbehdigAhedgaIBFcchfdbGaEieDAcIFgbhiBgaehDcfdIHbfecaggaEHDcFiBbfcigaehd_225",
                "AiefgdbChcFBhIedaGgdHBcAfiebhgiecAfdiEDgafhbcfAcdbheGIhBiEFGcdaDcfahigebeGacdBihF_226",
                "gHbiaEfdcaficdgehBEDcBHfIagbcDhiAGfeFAHgebciDIgefcdhbacefabhdgidBGeFiacHhiadgCbEF_227",
                "BegicFDahdfiahgcEbHaCedBGfiFbACidHgecGhfeaibdeidbgHaCFIdFgBceHaghbDAeficacEhfibdg_228",
                "EaHgibcdfifBDchEaGdcGFAeBhichAidFgebfedcBgaIHbgiehaDfCaicbfdhgehbEAgifCdGdFHeciba_229",
                "gDhAcbeifaiBdefHcgecfGHIbdADfGEBciahbAchigfediheFaDCgbfbdigeahchgicFadBECeAbdHgFi_230",
                "BHAecIgfdIdcHfgBeafegabDChicbEDghaiFaGhCIfeDbdfibAeHcgeadihbfGchcfgdaibEgIBFecdah_231",
                "bhadiefcGCfDHgaeibgeIfcbAdheicahgBFDfGhBEdcaiAdbcFiHgehaeiDFgbciBgeAcDhfdcFgbhIeA_232",
                "cAdifhEgbgHBeaCifdefibdgacHicFDhEgBaabHfGidecdGecbahiFhdcGebfAiBeahIFcdGFIgacdbHe_233",
                "fDbehigcaaeIBCgfDhhgCAFdieBCfEhIAbgdGbhcdfeaidiagbEHfcbAdfgHciEicgDebahFehFiacdBg_234",
                "hcdbfGiaeaigeHcfBdbFeDaiHcGDhCfGAeIbgbfhieadceAicdbgHFFehacdbgIcGBiEHdfaidAgBfceh_235",
                "ehfGibcDACdbhaegifagicdFeBhbfCdEhagideGiCAfhBiahFBgdcehBeagcifDGIAbfdhEcFcdEHibag_236",
                "cIEaBdHfgbAGchfEIdhfdeigabCgdabecihFFChdaibGeieBgfHcdaDhcIgefabaGfHcbdEiebiFDagcH_237",
                "ehfdCAbiGgBIfehcdaCadgbIFheaghbdcIefiFbaGehCddcEHifgabHEAIfgDbcfdcehBAgibigcadeFH_238",
                "AhdGCBIEfgbEiaFDhccifdehgabfdibHgEcaBcgadefIheahCfibDGieafgchbdHgCEBdafidFbhiAcGe_239",
                "ibCEGdafhFgahbidEcdehfcaIbgcAiGfhedBgfdbaechiehBdiCGaFAiEchbfgdhcFADgbIebDgIEfHca_240",
                "acIdbGehfEfbHacDigDgHeFibaCBDGahficefeacibHgdhicgEDAfbIaFbgecdhchefdAGBigbdIChfea_241",
                "ghefabcIddbIHcgEFAfaCDeibhgaFdeicgBhCibghdAefhEgaBFidcbchIfaDgEedAbghfciigfcDEHAb_242",
                "EdgbhcfiaafiGedHCbbHcfAideGdBhefAiGCiefdcgbAhgcaIBHeDfFaDCiBgheciEhgfAbdhgbaDecfi_243",
                "hfbiaEgcddGAfbCIheiecgHdfabcBheifadGgaIBDhefcfdEAcGhbibigDFacEhaHdceibGFeCFhgbdiA_244",
                "dIEhAcGfbhabgdFicegcfebiADHAfDBGechiegcihadbFBhiCfdeagcbHaigFEdfeGDCbHiaidafehbgC_245",
                "bfeCDaighagdfhIbceiHcEbgdAfcdGbiehfafeadghCiBHbiafcGEDDcfgeBahIgiBHAfeDcEahicdFbG_246",
                "cfgebiAhDbHiGadfceEdAcfhibggahbDcEfIiECfHgBdAdBfaieHGcFcbdeagIhhgeICBdafaiDhgfceb_247",
                "ABIeHCFdggDEIFbAchcHfgdaeibfegcidbhahcbFAEDgidIABGhcFebgChefiadeAhdcIgBfifdabGhEC_248",
                "eibdGafhCdHCifBAegAgFcehBDIgeIBDCHfAfbhEagcidcdAfHigbehfdaceiGBbagHideCfiCegBFDah_249",
                "iGeBHafcdahcfdgbieBfdECigAhCbgHefadIhAfIBdeGcDeiagchBFEIacfbDhggcHdAeifbfdbgihCea_250",
                "AbhigeCfDCdeFhbaGifGIacDehbIcDbEGhafhfgdiabeCeABCfHdigdecgafibHbhFeDIgcagiaHbcfDE_251",
                "dABFGhceicifdebhAgheGICaDfbeChBAfgidbfICDgahegdaehibcFigdhfcEbaabcgieFdHfHEABdIGc_252",
                "IfgeCdhabBahFgIEDccdeHabfiGDbicefaGhaGCDiHbfeheFgBadcifiBahcgedgcdbfEihAeHaIdGCbF_253",
                "caBdhgefIgefiCbHadDHIfeABcgAIgcbeFdhfcEhDigbahbdagfiECEFHGadcibiDcBFhagebgaEiCdhf_254",
                "ibCHageFDhaEbdfcIgdFgeicAhbfdAIbegCHCeiGFhbdaghbacDIEfaIfchbdgebGDFEihacechdgAfBi_255",
                "eAifgBhCDHCFIdaegbbdgehcfiaIehaCDbfgDgcBfeahifbaHigdECGfbcahIdeAhdGEIcBfciedBfgaH_256",
                "edfgBachIcAIdfhEbgbHgcieDFadbAIcGHEfFiEbhDAgCgchaEfidbHGbeaCfidiecfDbgahaFdhgibCe_257",
                "haeGcDIFbdcfebiAGhBgiahFceDfhDbiEgCagIahdcebfEbcfGAhdiAEgDfhbicifhcebdAGcDBIagfhE_258",
                "cfAigbEhdehgaCDbFibdihfeGCADGfceHIababEFdicgHIcHgBafdegiDbacheffebdhGAIchacEIFdbg_259",
                "FcbDhGiaegAhefibcdeidCABhgfaeficdGBHhgIfbecdabDcAghEfiiFegdCahBChaBiFDEgdbghEafIC_260",
                "dhgfaCEibfaEgiBDchBicDehagfidFcHAgbecEAIbgFhdhgbEfdcaiebHaCfIDgAfdBgiheCGcIhdebfA_261",
                "DeabfGHiCiHgaceFdbCbFhdigeaafcieDbGhBgDfhCeaIhIegBadcfFaiegbchdeCbdIHafGGDhCafibE_262",
                "fcgdaiehbEAHGcbfdIIdBHefgacdgfEBaCiHhbcIfDaGEaiecgHdBFGhaficbEdbfdaheIcgCEibDghfa_263",
                "GaIFEbcdHbCfadheiGheDcIgAbfcfbhAigedagedbcFhiidHegFBcAeiCGHadfBDhgbfeiacFbaIcDhGe_264",
                "dBFcieghaiacfGHebdghEadBcFIHIbgfADeCcdaheIbgffegDbciAhegdIhfACBafIbcGhdEbCheaDfig_265",
                "aiDegcfhbhbefidgACgCFhBAEdIdgaIHBcfEehcgdFibAbfiaceHGdFdhbEIacgcegDahBifIAbcfGdeh_266",
                "FgebIhdAcahBcdFgeicdiGaeFbhHIfACdbgeeAgfhBICdbcdEGIhfagEhdfaciBIbCHegadfdfaibcEhG_267",
                "EbdgiHFacgaibFcEHDchFeadbIgdEGhBicfabfhcdAgeiaIcfegHDBFDbicEaghHcADgfibeiGeahbdCf_268",
                "egbhcfdaiFIdAgbhCecaHeIDbFGdHacBeGiFbefgaichdicgdFHAeBABefHgIdcgdcieafbhhfIBdCEga_269",
                "gHFcabdeIAidefhgbcCbEdgiHFaiFbgCdeAhHecaifbGDdgAHbecifbDgiHaFCEecIfdGahbFahBecIdg_270",
                "dbcahgfIEgFHdIeAbcieaCbfdhGbifEGdhcahCdbfagEiEaGICHbfDCGBFAiedhfhegdciaBadIHebcgf_271",
                "giCfAeHdbAbdhCifgEhefBgdcaIiCBEHAdfgfdacigbEheHgdfBicadAhiEfgBccFeGbhaIDbGIadCehf_272",
                "iedHbAfgCBfhGicadEgAcdfeBHifhacgIDeBdGEahbicfcbiFEdhAgHiBeaGCfdedFbchgiaacGiDfEBh_273",
                "gciAedhbfhbefgCIadDfahiBeGCbIdeahfCGaHCgdFbiefEgcbiADhcahIfGdEBidFbCEgHaEgbdHacfi_274",
                "FDceAgbihaHgibCFEdiBEdHfacgDgBciaeHfecfBghdaihaIFedGbcGihafbCdebeDGcihFacfaHdEIGb_275",
                "gBIAhcEdFfHCeDgIabaedibfchgdiGCEHfBacfbgadhieeAhfiBdGChdfBcAgEIigahfeBCdbCedgiafH_276",
                "cFigaebhdbEgdhICAfAdhbcFEgiHAbCeDfIgfcdigbheaGieafhdCBdgaebcifhebfHIGaDcIHcFDAGbe_277",
                "AgBCdEihfiHdfaGBeccfebHigDAgbFiEdaChhEcagfdibdaIhbceFGEcaDFbHGibigechfaDFdhGIacbe_278",
                "AcgHFbeididFecghBabhEaiDfGchIcfGAdebefaDbigCHgbdCEhIaffghbAEcDIdaiGhcbfECebidfaHG_279",
                "gBdCiFhaeIfCheAgBdeahDgBcfIAGEifhdcbfcibdGAEHhdbeacigfdiagbEFhcCegFHibdabhfacDEIG_280",
                "abdfEigcHIgfAhcebdEHCBgDfaidfehibCgahagecfiDBbcidAGHEfCDbIfeahGfEagBHdicGiHcDabfe_281",
                "abfieGhcdDEHFACibgCgihbdeafbhdcgiAfeiceadFghBFaGEhBDicEicDfabghgdabChfEIhFBgiecda_282",
                "AHEFibdcgGdbaecHIffcidghaebbgaihecFdefhgcDBaidiCBfaghEcbFeAGIdHiaGhDfebchEdcbIfgA_283",
                "adficBHgeGbhadefCieIcfghbdADHBCiAgeFcagefdihbfeibHgcadhgEDbfaIcbCAHeidfgIfDGaceBh_284",
                "cfBdgeiHaAdgIhcfBEheIfAbgcdiheBFAcDgGbCediafhdafgCheibbghcefdaIEcaHiDbgfFidAbGHec_285",
                "ABdCFeGihfEHIDgbacigchabedfdcaghfibehigeBcDfAEfbdiacHggaIbcHfEdbheFgdAcicDFaeihGB_286",
                "cbiDfahegEHAbigfdcgdfechIbaaiEGDfcHBdfBcHegaihgCabIEfdicDhebaGffAhIgDbcebegFaCDih_287",
                "dgcbhefAifbaciGDhEIehfADCBghAFidbGecbDeHgcaifgciaEFhdBeidgChbfaafGdbIechcHBEfaigd_288",
                "decabhiFgaBfcGiDeHghIeFdBacIdGFacEhbefhiDbgCAcaBhegfidbieghAcDfFgadcEHbIhCdbifage_289",
                "agCdHibefdFbGecAihEihafBdCGBdihcAFgEcafeIghDbHegfbdcaifceiahGbdibdcgFehAGhAbdEIfc_290",
                "ahgdBeficfcbiaGdeHDiECfhAgbbacEidhfgegIfhAbCdHFDbgceaIIEaHcbgdfcdhgefiBagbFAdIChe_291",
                "EhIcAFdbgbcAGDeFhidgfibheachidEcgbfACaebfihgdFBGahdIceGdBHiaCEfafhdecgiBiecfgbaDH_292",
                "agIFHEbDcbcfigDAHEehdacbfgiifhbegcaddbgcIAheFCEaHdfibgfDBgaCeihgIcEbhdfahaedfiGCB_293",
                "igBeahFcdfDEiCbgahhacgfdIeBechBdiafgGiFcHabDedbafEgCHIAeidGFhbcbfdHiceGAcHgabedif_294",
                "fiaDhgebcHcbieafGdedgcbFaHIaeHgIBcDFdGcefHBiaibFadchegbFDhaigcEGAebCdifhchifgEdaB_295",
                "daifheGbcgbfCaihdEHecbDgiaffDbgIaeChicHdeFAGBAGehbcfidehGIcBdFaCfdagHbeibIaeFdchg_296",
                "GafdbHCeibhdcieaFgcIeGfAdBhIbcaHdfgeeFhbCgiADadgfeIbhchciEafGdbFgBhdceiadeAigBHCf_297",
                "heCBGifadIaGfdcEhbbfdHeaigcadieBghcfgHBACfDeiecFIHdGbafBhdaECigdGacihbFeciegfbadH_298",
                "eGifaDHbcdcfhbgiEahBaIecFdgbehciAgfdiFcgDeBaHAdgbFHECiCidEGbahfgaedhfciBFhbaciDge_299",
                "aeidhbGcFgBficeAHDCdhagfebifHECADbiGDIaGBhfecbCGfEiHdaefcbiAdghiabhDgcFehgDEFcIab_300",
                "EFGHiadcbDAIbfcghehcbgdeAfiahEFcdibGIBDAghFecCGfebIHAdfecihGbdagdhcaBeIfbiaDeFCgH_301",
                "hBCdAfEigAfieGbdhCDgEichbfabhgfIecadciabdgFEhEdFcHAiGBFcHgBIAdeiadhecgBfgeBaFDHci_302",
                "DIahgbfcegeHcaFidbBCfediAhgIbcdFaeGhEhdiCgbaFafGBEhdICFGbAhdceicaigbEHfdhdeficgBA_303",
                "AifcHegdbBchgDfeIadEGabichfebIdfhagCFHaIgCdBegdcBeaHFicFdeiGBaHigehABFcdhabfcdiEg_304",
                "gdCiFeaBhIabHDgecfEfhacbgDIHBaegdficcifbAHDeGdGECiFbhaahgdbICFebcifeahgdfedGhciAB_305"
        };
    }

    /**
     * Table for the EXTREME mode, with suffixes 306 through 353, the highest of the five numbered
     * tables. A suffix is found only if all of its digits fit in the last idPower characters of an
     * id. Three-digit suffixes such as these need an idPower of at least three.
     */
    private static String[] getExtremeQuestions() {
        return new String[]{
                "dFcaBeghiibgHfdEcaehAcigfbdGadeChBifcIhbdFagefebgaiHdcbdeIgAcFhHcfDebiaGagifhcdeb_306",
                "FehGbicdadIgafcBhebcaHdEgfiHadCgfiEbGbEiadfchifcbehDagEhidcbaGFaDfeIghbccgbfhaeid_307",
                "IchBaeFgdeadfGicHbBfgchdeiadGCiEabfhhbagfcIdefEidbhgacchfaibDEGgdeHcFabiaibedghCf_308",
                "FahdegcIBgbiHcAfedcdefibghaicfGBeaDhAHbidcEgfegdahfbciBIgeFhdacdfaCgiHbehecbadifG_309",
                "dhfaGIbecgaCebfdHiebidchafgbcdihaFGehfgcEdIabaiEBfgcdhFDbHiegcAIeagdChbfcGhfabeid_310",
                "daigebHFcBgfChaeidhecdfiGbaIdhacFbEgfCabGeidhgbeiDHcafcfbEagdhIeHDficagbaiGhbdfce_311",
                "fDgIbHaceCibaedGhfheaFcgidbEbhcAifgdiaFgdbceHdgcehfbIAgHIbfedacafedGchBibcdhiaEfg_312",
                "febiGdaChaHIfcbgedcgDahebifiFhgdceAbebcHaIfdgGdaEbfchiBiecFhDgadcgbiaHfEhafdegIbc_313",
                "hdBceIafggfabHdiCeEciagfDbhcaGFdbEhidIfhCebgabehiagcdfaHegbcfIdibdEfhGacFgcDiaheb_314",
                "dbHFaeGicIcagBhfedgfeidcHbahibaEgcDFCegdhfbAifadbcIegheDFHibacgahcegdIfbbGicfadhe_315",
                "CeFhGibadagbfdchEIHdiaebgcfbIcDfEahgGadcihFbefheBagdiciBhgcfeDaefaiHdCgbdcgEbaifh_316",
                "afbcIDhegiCdehgBfaeGhbafdichdgAfbeCiFeIhgcadbcbaidegHfBhefcaIgDgacdEiFbhdifGbHcae_317",
                "ahfGBcdieCdeFihgabIbgaedHcfgabcHIfedeFhbdacGidicegfaBhbeDhagIfCfGiDcebhahcaifbEdg_318",
                "GEadhifBcdcHFgbeiaibfecAdhghDgiBfcaeafcgEhIdbeibadcHgFFgIHaebcdbhdcfgaEiCaebidgfh_319",
                "HeIcbdFagbcdGafhEigafiehbcdFhgadeCibiDahcbeGfebcfIgdhadGBEhiafcCfebgaIdHaihDfcgbe_320",
                "FgCEabHdibaeDhIcgfihdgcfeabHeicFagBddcbIeGafhgfabdhieccbhaGdFieEIgfbcdhaaDfhiebcG_321",
                "dfcHiagBeIabedgFchgehfcbaidFbDcahIeghiaGBedfCEcgifdbhacdiaEFhgbaHebgIcdfbGfdhceAi_322",
                "IbcHdgfeaaefibcDhGghdafebCiBgedafHicciabGheFddfheCIgabeCGFibadhfDighacbEhabcedIgf_323",
                "aehcFdIgbbcfgiaHdEdiGehBfcaIHaDbgceffdeaCigBhcGbfehaidEfiHdcbaghaCbgedFigbdIafehc_324",
                "dgaIbhcEFiHefGcbdacfbdeaihgFdIahgebcgacbDeHfiEBhcfiagdBigEaFdchhCdgibfAeaefhcdGib_325",
                "aGieHBfdcFehgdcaIbbdcaifeghgabIcEdhFeHdbfgCaicifDahgbehfacGiBedIbgFedhcaDcEhbaifg_326",
                "becGfDAihHdgEaibFcIfahcbegdcGhBefDaieifdHacBgdAbigcfheFbecIghdaaCifdhGebghdabeicf_327",
                "cfbgiaDeHGhdeCfbiaiaebhdFcgEdgHbcafihbaFgIcdefCiadehGbbIFcagehdagcdEhiBfDeHifbgac_328",
                "fdbgaHCeiIacEbdgfhheGicfdabDfachebIGgCeBfihdabihadgFceebFDGaihccHifebAgdagdhIcebf_329",
                "HaBeCifgdgdfhbaeCIEcidfgahbbIhcgedFaceafHdBigfGdAibcehdheIaFgbcAbcGehidfifgbdcHae_330",
                "dcgBafeIhHaFciegbdEbihdgcfaiDhagCbefGfadEbihccebiFHadgfIeGhadcbbgdfciHaEahCebdFgi_331",
                "bfIgEdhacedaihcGbFhcgfabeiDDGhabeFciabfCIgdEhcieHdfbgaiedBfacHgFAceghidbGhbdciafe_332",
                "cfdGeiaHBEhIcbagfdgabhfdceibGefHCdiaDcfiagEbhaihbdeFgciBadgfhCeFecAihbdghdgEcbIaf_333",
                "chdeGiAbfFbIhacdgeEagbfdichiGeaBfchDbdHciegFaafcgdhbEIgCfdeaHibDibFhgeacheaIcbfdg_334",
                "gbDaHfeCiFhiecGbdaacedibfHgcfaIdEGbhbdgFahIeceiHbgcafdIEcgfdhabdGfhBaciehabCeidgf_335",
                "cgdiBHfaEIFacegbDhhebdAficgGbhEdIcfaaieFcbHgdDcfhgaebibacGhedIffHgbidAecediafcghb_336",
                "hIgceFdbafaedBiGchdcbaGhIefbFcEigahDAghbdceFiiedHfabgcGbifhDcaeCdfgaeHibehaIcbfdg_337",
                "bDaiegChFegcbHfidafihcdaEbgHcdaBefGiGbeFciDahIafhgdbecaFgEibhcdcEiDahgfbdhbgfcaIe_338",
                "haedGIcBfFdibacgEhCbgHfedaibGfaEDihcehcibgFdAdIachfegbgcbFdaHieAfdeihbcgiEhgcbafd_339",
                "afHBegIcdCibdhaefGedgficbahgcfEadHBiibacGhfdehediFbcgaFGiabedhCbacHdIgEfDhegcfaib_340",
                "FdhBgceaiCbIaehfdggeaifdHcbBagEiFdhcecdGhaIbfiHfdcbAgeaGehbicFDdfbcAegihhicfdgbEa_341",
                "aFBiHdcgegCeafbdIhdiheGcAfbbgcFahiEdHedCigfbaIafdbeGhcchgBdieaFEbagcfHdifdiheabcg_342",
                "dFaBechigibhdGfeCacEghiaDfbAdegbicHfhcfEaDgbigibFchaedBhdcfgIaEfgIaHebdceacidbFgh_343",
                "hfdcIBgaeCgaefdbHiiebhgAcFdFcHGdiebaEbiacfDghadgbheIcfdhcFEgaibbIfDacheggAeibhfdc_344",
                "agfIhdbCebehGaCdifiDcbfeagHcibFeaGhdeHgdBicfadfacghIebFaIhcbEdghceaDgfBiGbdeifhac_345",
                "baGIedfchfiecgHAdbDchfabgiegbdecahFIheaBifdGcCfidhgbeaEHfadiCbgadcGBeihfIgbhFcead_346",
                "edgCIhfBaAFcbedGhiiHbafgecdbefDgahICGAdhcibefcihfbedagDgIEabcfhhceidFAgbfbaghcide_347",
                "dgBFiEachafcdbhGieiehCagfdbhafbGDiEcCIehfadbgbdgeciHafGhiaecbFDfcdIHbegaebagdfChi_348",
                "bgCFeihdahEfbdagcIadihgceBfGIaecHbfddfhibgCaEecbafdighibDcaeFHgFaeGhbDicchgdIfaeb_349",
                "cighdaEBfHfeIbgdacBdaefcGihaECgibhFdfbhDceagIiGdaHfbceghfbEiCdaDcbFahiegeaicgdfhb_350",
                "dBiaghcFeaEfciDhgbghcebfadIIcHdabGefbdgfECiahFaeghibcdcidHFgEbaegbIdafHchfabceDig_351",
                "dHGfecbIafeiAbghcdcbahdiEgfgIebcadFHBfdEihgachacgfdibeidbcHFaeGEgfdabChiAchiGefdb_352",
                "ehdGbIcfaBagcfdHieicfheaBgdgebIchadFHicdAfgebfDabgeihcdfIahbECgaGeFicdbhcbheDgfAi_353"
        };
    }

    /**
     * Builds the (id, puzzle) pair for table entry number level, so level must be a valid index
     * into questions or the array access throws. For example, with the medium table and level 0,
     * the entry splits into the puzzle text and the suffix "72". The suffix goes into the id and
     * the text becomes the second element of the pair.
     */
    private Pair<String, String> createQuestionPair(SudokuType sudokuType, String[] questions, GameMode mode, GameType type, int level) {
        String[] questionInfo = questions[level].split("_");
        // The width is the number of decimal digits in the bank's total layer count: a count of
        // 353 gives 3, and a count of 1200 gives 4. parseQuestionId recomputes the same value, so
        // an id built here can only be parsed back while that digit count is unchanged.
        int idPower = String.valueOf(ServiceLocator.get(QuestionBank.class).getTotalLayerCount()).length();
        // buildQuestionId comes from the superclass. It receives the sudoku type, mode, game type,
        // raw suffix and width, and its result becomes the pair's first element and later the bean
        // id.
        String id = buildQuestionId(sudokuType, mode, type, questionInfo[1], idPower);
        return new Pair<>(id, questionInfo[0]);
    }



    /**
     * Returns the given mode paired with the puzzle whose suffix matches the numeric tail of id,
     * or null when id is empty, has the wrong length or matches no entry. Only the table passed in
     * is searched, so an id is found only when looked up under the mode whose table holds its
     * suffix.
     */
    private Pair<GameMode, String> parseQuestionId(String[] questions, GameMode mode, String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // Same width rule as createQuestionPair. Both must derive it from the same count, or valid
        // ids fail the length check below.
        int idPower = String.valueOf(ServiceLocator.get(QuestionBank.class).getTotalLayerCount()).length();
        // A valid id has exactly two leading characters followed by idPower digits. With idPower 3
        // it must be five characters long, and any other length returns null before any parsing.
        // The two leading characters are not examined here.
        if (id.length() != idPower + 2) {
            return null;
        }

        // The tail holds the suffix left-padded to idPower characters. For a five-character id
        // ending in 072 with idPower 3, the tail is "072".
        String suffix = id.substring(id.length() - idPower);
        // Counts the leading '0' characters of the tail and stops at the first other character.
        // For "072" the count is 1, and for "100" it is 0, because zeros after a nonzero digit are
        // never counted.
        int zeroCount = 0;
        for (int i = 0; i < suffix.length(); i++) {
            if (suffix.charAt(i) == '0') {
                zeroCount += 1;
            } else {
                break;
            }
        }
        // an all-zero suffix is kept whole
        if (zeroCount == suffix.length()) {
            zeroCount = 0;
        }

        // Drops the counted zeros by starting the substring that many characters further into the
        // id. "072" becomes "72", which can then be compared directly with the unpadded suffixes
        // stored in the tables.
        suffix = id.substring(zeroCount + id.length() - idPower);
        // A linear scan over the whole table that stops at the first entry whose suffix string
        // equals the stripped tail. The suffixes within a table are distinct, so at most one entry
        // can match. Each entry is split again on every call, so the cost grows with the table
        // size.
        for (String question : questions) {
            String[] arr = question.split("_");
            if (TextUtils.equals(suffix, arr[1])) {
                // The mode in the result is the argument that was passed in, not anything read
                // from the id, so the caller gets back the mode it asked with.
                return new Pair<>(mode, arr[0]);
            }
        }
        return null;
    }

    /**
     * Table for the HARD mode, with suffixes 148 through 223, continuing directly from the medium
     * table's 72 through 147. Because the numbered ranges do not overlap, a suffix identifies a
     * single puzzle across all five numbered tables, even though each lookup searches only one of
     * them.
     */
    private static String[] getHardQuestions() {
        return new String[]{
                "aeFiBHgdcigdfechabbChDagEIfDbiecFaGHEfahgibcDghcadBfeifieCHadbghDBgieCfacaGbfdIHe_148",
                "giAHbFdcebEhDcgafiCdfieABgHIGcbdeFhadfegaHcibahbfIcgeDFaiegDhbCHBdcfieagecgahbIDf_149",
                "eghAcidbfDbahfgcEiifCdebHGafdbIghaCehEgcDaifBcAIFbEghdbHEgidFacgIfeacBDhacdbHfeig_150",
                "cheabGDFiidBheFaCgfagDcibheaeFbIdcGhBciegHfadDgHfAcieBgIdChaebfEfcgdbHiAHbaifegdc_151",
                "idhFbgAecgBCaEHdiffeadicGhbeHDIfabcgcfiegBhdaAGbhCdifEdAfbhEcGIbcegdifaHhigCAfebd_152",
                "ibcfdHagefhdeagbiCAEGbicfhdbIhgfdecAdgaCBeHFicfEIHagdbhaBDgicEFedfhcbIaggCiAefdBh_153",
                "hiagBFDcebcdeiaHfGeFgdchabIfaebGicDhCghAfdEibDbiHecfgaiHBfdegAcadCihgBeFGefCabihd_154",
                "cefhibgdABIAdgcfehdghEafbicicGFhdeabaHebcIDgfFbdaEGhCigfbIDAchEEaCgbhiFdhDicfeabg_155",
                "GIAchBdfEfbHdAegciedcigFhaBbCfEdaighhaibCGFeddgefihABcaeGHbiCdfifdgecbhachBafDeiG_156",
                "bFecgDhaiGHcaifbdEadihEBfcgcEAfDighbhifGbadEcdgBecHAifebDiAgCfhiahbFcegdfcgdheIBA_157",
                "HbAgCfdEiCIgedbhfadefAhicbgfciDgaehbBghfecIAdeadibHGcfgDbhfEaiCaHcbIdfgEIFecaGbdh_158",
                "ecfiBGHadAhicdeFgbGBdfHaciEhecgFdIBadfbAiHgeciAgbecdfhfgahcbeDIbdHeGIaCfciEdafbhg_159",
                "ehifcgaDBDCfbAIhgeagBhdeicfcDhefBgaiFbgciadEhIeadgHFbcgACiEfbhdhidgbcEFabfeaHdcIG_160",
                "geDHCabifihbdeFCGafcAiBgedhHdifAcgBECbgeDhfaieafbgIhcDdiecfbahgbGHaiedfcafcgHDIeB_161",
                "EbhaidFcggiCfebdhAADfCHgeibfaedghIBCDgbicFaehcHiebaGdficGbFEhadbfAhdIcgehedgacBFi_162",
                "EhagdficbIbfcAhdegCgDEbiafHgAibEcfhddchfgaeBIbFehiDGacaebicGHdfhicDfebgAFdgahBCiE_163",
                "bafgiCDehdIghbEAFcHcedfagbifgdceihabeBiaHgfCdahCbDfIgeidaEgBcHfCfbiaheDGGEhfcdbiA_164",
                "feAgidbchdcGbhEIFaIbhCfadgehaiegcFBdCdeFbiHagbgfDAheicAHdicfgebgfchebaDIEIBadGchf_165",
                "idaEHBFcgefbcGahiDchgdfiAEbaeIFcgbdHdgcIbhefahBfadEiGcGaEbicdhFFihgAdCbebcdHefgai_166",
                "bdfhAiecgCegbfdIhahiAcEGBDffcDaibhgEaGhecfdBiibEdgHFacghifBAcEDeabiDcgfHdFcgheaib_167",
                "icFBgaHDeehBfIdacggdaHcebiffedgAHIbcbghiFCEAdcaIedbgfhHbcdEiFgaAigchfdeBDfeabgchI_168",
                "ghcabdfeifaeHicGBdbIdGfEaChEdgfCAhibHbADgiCfeicfehbdagceHiAgbdFDfBcehIGaagibdFehc_169",
                "DBhAcefigigafhbCEdFceiDgbaHHfidEAgcbgabhiCdfecEdBgfihaAiGcbHEdfehcgFdaBIBdfeaihgc_170",
                "geibdhCfAdBcaFGehifahciebdghdGeCbiafaCefgidBHbifDhAgeccgAHbDfiEihBgeFaCdEfDiachGb_171",
                "cgDiFhebAiAfBgedHcBhedCaifgaIHcedBGFdbGfhiaceefcgAbhdihcieDfgabFdbaigCEhgeaHbCfId_172",
                "HfaDIcbEgedbhgaicFIGcbfehdAcahidgefBGiDEBfcahfbeaCHdgiahigedfbcdcgfHBaIebEFcaiGhD_173",
                "AeiBfDhcggFHCaedibcdbihgeFaecfgdIbAhbgahcfieDHIdaEbcgfihgebAFdcfaCDiHGbEdBefgcahI_174",
                "idabhECfgFegciAdBhcHBfgdeaIbcdAegihFEaIHbfgcdhgfdcibEagiheacfDbafCiDbHgEdBeGFhaic_175",
                "BdgeahfciaihbcfeDgfeCIdGHbAdbaHFcigEhCIgEdafbegfAibdhCGaDcheBIfchefBigadIFbdgaceh_176",
                "GCHBeidfaafeghdbcIdbiCafEghheAiCbgdFCdbHFgiaeiGfAdechBeagdbhFIcBhDfIcaegficegaHbd_177",
                "aHcIbefgdeigfAdBhCDbfhgciAebeadhIcFGfChaEGdbIgDicfbheacfebdagihIaBGcHEdfhgdeifACb_178",
                "HBcefDaigfdgacIEbHaiehbgdCfcaBIGehfdigDfahbeCefhcdBiGadHfbEcgaIGEadifchbbcighAFDe_179",
                "afbegIdhccIgbhdaFEHedCfaigbbgCdaheiFidfGecHBaehAibfCDggcEHibfaddaifCGbehFBhAdegcI_180",
                "hdiaBcfgegfadeHIcbCEbifgAhDIcEgdAHbfDagbhfeiCfbhECidaGehfCIBgDabGdhaecfiaicfgdbeH_181",
                "IHbdgecAFdacfihBgegFeaCBIhdhbAcdifeGcgfebahDiediHFgabcFCgbHDeiaaIhgefdcBbEdiaCgfh_182",
                "GadhfBCeiHbeicdfgacfiAegdBhfeAgiCbhDihbdafGcEdgCBHeIafEchfbIadGadfcGheibbigeDahFC_183",
                "GEabcdhifbhiFgeCAdDcfaiHbeGIbdHageFcEahDfCigbFgcebiAdhaiGcdBfhEcFeghadbihdBIefgca_184",
                "dFagHeicbhgbCiFdeACIedabghfAbdfeiCgHGehBcafIdfcihDgbaeedfagchBIbaGIfhEDciHCebdafg_185",
                "afiBcgdehcdEfhAGbihgbIeDcFAdiChbEfaGBhfAgIeDceAGcdfhiBIehdacbgfGbaeFhicdfcdgibaHe_186",
                "idabfchEgcGFeaHDibBEhgidcAffaciEBGdhebDFHgacihIgcdafBEgcIDbFehadhbageIfcAfehcibgd_187",
                "dBfaGIehcACiHdegFBgEHbcfdiaigaeHcbDfFhedbaiCgBdcifgAehefbgihcadcaGfeDhbIhidCaBfgE_188",
                "fihdgecabgABcFihdeedcbaHiGfahDEbGFicbcfihDAegIegaCfbhDHgifdcebAdFAhebgCiCbeGIadfh_189",
                "iEfcgbAhdhbAdFIecgcdgHeafIBEfdibcgaHaiBGhfdeCgcheadbFIDHeaIgcbFbgifcEhdaFacbdhiGe_190",
                "EFhdbgciadgacieFHbiCBfhAdgefaiBchgeDGbcIedafhHEdagFibCbiGeaCHdfcdehFibagAhfGdbecI_191",
                "caiGbfehdeBfdhcgaIdgHaeiBcFicDbFAhEgBegcDHFiafhaigedbchDcfibaGegiEhADcfbafbeCgIdH_192",
                "HCaefdigBgifabhcedbdeGciFAHEahDIFbcgcbihAgDfedFGcebhiaIgdfHeabcfhcBgaEdiaebidcGHF_193",
                "EfDAbHicgghaidceFBCbiFgeadhieBCFdghafacgHIDbEDgheabficaiGhcfbedbcfdeGHaIhdeBiacgF_194",
                "agEdfhIbcbficAGDheCdHeIbgafehaIGDcfbfcghbaedidIBFceHgaGecbDfaihhBdaeifCGiafghCbEd_195",
                "ihbcaeFgDFCagDhbiegdEbifchaagcEFihdbBeHdcgafidIfHbaeCghfiAGbDecCBgfediaHeadihcGBF_196",
                "bgFEcAdihcdhgfieaBeIabDHCGfHBidecgfafcgAhbIedAeDFigbhcDfbiaehcgghecbfAdIiachGDfBe_197",
                "HgBicdaFEcieAFBgDhdfahgebcibcfdhIegagDhfeAIBcaEicbgfhdiAgbDcHefFbcEahdigehdgIfCaB_198",
                "AbdHcGiefigebfdCahcFheaibgdeifcGadhBdCgfhbAiEHAbIdegfcghadbFeCiBecgihfDafdIAEChbg_199",
                "beghIacfdiCDfGeHaBfHacdbeigcgBaeIfDheihdfgbCadafbCHIGehfcEaDgbiAbIghfdECGdeibcahf_200",
                "agcfEdbiHhbfGaIdecdeIhCBfagbiEcgFhdaFAgbDhecicdhaIeGBfiFaDbgCheeHdifcagbgcBEhaIfd_201",
                "efhaIGcbDCiadfbeHgBgdehcifAfEgbAiDchdAbHcFgeIHcigdefabgbcieahdfadFcghBIeihEFbDaGc_202",
                "eagbFciDHBCdigheaffIheDAcBgAeIHcfbgdgDbAeihfchfcGbdaiEcbefIgDHaigAdhefcbdhFcaBgei_203",
                "biaghcDfefEgBdiahcDhcfaeiGbGdbheFciAhFeicAgbdcaIdgbHeFAgHebDFcIecfaihbDgiBdCfgeaH_204",
                "iABfdhcEGfGeabCdiHhdcgIeabfdihcEgfAbBcGDaFiheaeFbhigcdefahcdbGICHdigBefagbiefahDc_205",
                "iAfehcgdBbgHaDifcecdegfBahIgeaIbHDfcFhbceDigadCiFgaEBhEFcbighAdhbgdaeCifaiDHcFbeg_206",
                "dcAFehBigbGiAcdEfhfEhbigdCaAHfegBIdccbGdfiahEeidcHagbFIfegBCHadgdbhafceihaciDefGb_207",
                "aicbEgdhfBhdfcaIgeEFghIDcBaideCFhgaBfGHdabecicbAegiFdhgcIAbehfDhebgdfaiCDafihcBEg_208",
                "ahfcegIdBGdbHficaeeicBDaFghCfdiaEbHGHgaDcbefIbEighFdcadBhAiCgeffcgebhaIDiAefgdhbc_209",
                "dgfabicHECahGfeDbiBiecdHfgAEfDBigachaHiDcfGebgcbehaidFfecigBhadIdahECBfghbGfadeIc_210",
                "bdeaiHcgfghaCfdeiBIFcebgAdhebihCFdagdcfGaihbeagHbDeIfCFIbdhcgeahEdfgABcicAgieBfHD_211",
                "iafBgehcdecdfahgIbbGhidceAFCeBHifadggfiacDBehdhaEbGIfCfbedhICGAHiCgFadbeAdgcebfhi_212",
                "adhgcibFEGfCaebhDieIbdFHcGaCefhdgaibbhDiafgEciageBcdhFhgACiEfbdfcibGdeahDBefhaIcg_213",
                "ADgCfebihbhidgaEFcCeFIbhadgDfbeicghAeiaghdcbfgcHbaFIEdHgEFcbdAifbcaDiHgeiadheGfcB_214",
                "gDfbiHEacabhdecgifceIAGfbdhdaEgfiHCbBhgcdEaFiifchAbdgeEcdfbgihAFiaeHdCbGHgBIcafed_215",
                "eiahdfgCbfDGcbEaihbHcgiaedFAcbFeidhGgEhDacbfIdfiBHgcaeiaDeghfBchgFaCbiedCbeiFdhgA_216",
                "agiHecfbdfCBdigheAheDbfaGcibIceahdFgeHAGDfciBdfgcBiEahGbfIhEAdciaHfcdbgecdeAgbIhf_217",
                "bFAGheicdgIcfdbeHAedhicafgbaHedigcbfcbfAEhDiGdgicBfAehfcGBaIhdeHadegCBFiIEbhfdgac_218",
                "fagciEdbhHCigdbAefEDbFahcGiagFhBceiddbeagiHfccihefDGAbGedbcfihaifaDHgbcEBHCIeafdg_219",
                "agiBehcfDCHeafdibgBdfIcgaHEGcAfibedhfebDhagIChiDcGEBafeacHbfDgiibhgdcfeadfGeAIhcb_220",
                "deAfBhgciihbcagEFDgcfdiebaHhfEGDcaibCaibefdHgBdGAhiCefaihegbfdcebcHfDIgaFgdiCahBE_221",
                "efighdcBaadGcbIEhfhcbFEAGdicIaDgbfeHfBhiAedgCdGEhCfaibiadEfhbcggefBichaDbhCadgIfe_222",
                "afeicHBgDbGCEdaihfidhbfGAceDigcafhebfEadhbcIGCHBgeidfaeadhgcfbIgciFbdeaHhBFAIegdc_223"
        };
    }

    /**
     * Table for the MEDIUM mode, with suffixes 72 through 147. As in the other tables, the order
     * of the entries fixes which puzzle each random index in loadQuestion picks, and reordering
     * them changes the level recorded for each puzzle but not its id.
     */
    private static String[] getMediumQuestions() {
        return new String[]{
                "HBgcaeFdiedCFbIhgafiaHdgEcBbAegChDiFDfhIeBcaGCgIdFabEhGcFahDibeihbEgCAfdaeDbifgHC_72",
                "aeGiFDbHcIbCahGdefhfDeCbaiGCAeGifhbDghBdeaFciDifhbCgAEFdhcAeIgbbciFghEdAeGaBDiCfh_73",
                "eHCFibGadbfdGcAIhEgaIeHdfBcDEgibcafHfchAdGeibIbahefcDGcIfbGhDeaAdBCfEhgihgEdaIBCf_74",
                "fiHgbdACegadICehbFcbEaFhgideFiCDabHGbCAhgfDEiDHgeIBcFaaefdHcIgbIdcbEGfahhGBfaiEdc_75",
                "igfHdeACBeAbIcgdhFcDHbafgiefHeCGbiDaABidehcFGdCgfIAbEhbiaefcHGdGfcahDeBiHEDgbIfac_76",
                "ABDEfhcigHiFbcgeDAecgaIdhbfdFaHeIGcbGhiCbAdfEbeCDgFiAhfahiDebgcIGbfhcAeDcdegaBFHI_77",
                "bFehGaiCdcGHidFebAaidEbcfghiDCAHbGfeEhfDiGcaBgaBfCEDHifcibeHadgDbaGfiHEchEgcAdbIf_78",
                "iECDagbFhbdhcfEAGigaFIhbDecEibGCDfhafHgabieCdacdFEHgiBdfAhgCIbecBIEdfhaghGebiACDf_79",
                "eBhFgcDIadACIhbgfegIFaEDcbhfhaDieBGCbcegfhiadIDGcbAehfceiBAfHDgagdhcIFEbhFBedGaCi_80",
                "EGIhaBcfdHBdfgCaeiaFCidegbHchbAEDIgffeGbciDhadiAGHFecbBdecfaHIgichDbgfAEgafEihBDC_81",
                "CiBgaFeDhagHcdeFibEfdbHIcAGHAFiegdBcicedfbhgabDghcaIEFFBcEGdahIdhIabcGfegEaFihBcD_82",
                "iDabhCefGBegIfacDHchfEdGABifbHgAEdicGcedihbaFdaiCBfGhehGDFeBicaEFbacIhgDAicHgdfEb_83",
                "AGIfbCedhBhfieDgAccedagHFIbIFghceDbadAegibcHfhcBdfaiGEeIHCagbfdfBaEdihcGgdcBhfAEI_84",
                "aCIebHDfgbGefCdhIadfhGiacbEiBCagefhDghDBfIAecEafhdcIGbHdgiaBecffIacEgbDhceBDhfGAi_85",
                "aCiDbfgEhdbgiEHCafhefcaGBidIAchDbeFGeFdgiahCbBGheFcaDIfdBAgeihcghAFCidbecIebhDfGa_86",
                "fcaIBdgehGeiHafCDbBdhecGiAFdFbaHcEGihigdfebcaeACbGifHdAGeFdbhiCcHFgiAdbEibdcEHafg_87",
                "iEhgdacFBbDcFEiGahaGfbcHDeIFhidaCebgecaIbGhdfgbdEhficAHiEAfdbGccaBhGEfIdDFgcibaHe_88",
                "BcAdgfiEhhgdaIEFBcifeBcHgAdGAbieDhcfehIfacBdgfdcGhbaIEcBgHdIefadIHEFacgbaEfcbgDhI_89",
                "BiehGfaDchCdBeaGFiagfcIdHeBedHIabcGfgbaDfCihecFighEDbaFhBaDiecgiEGfcHbAddAceBgfiH_90",
                "dfcaibheGHgiEfCBdabEadHGCIffbHieagcDIDecgfaHBCaghbdIfegCFBDieAhahBFcEdgIEidgahfbc_91",
                "IhCDGefbaBafichgEDegdbaFHCicbiehDAfGaEgficdHbDfHAbgeicfDBCeaighHIagfbcdEgcehDIBaF_92",
                "BICehgAfDhaeBfdgCidgFAcibEHaDHIgefbcfcghabdieebicdFHAgIEadbHCgfcFdgiAehbGhBfecIDA_93",
                "fAIGEcbHddbGfIhecaEcHbDagFigDeAcfhiBbfcehidagIhadbGcEfaEbcFdIgHcifhGbAdehGdiAEFBc_94",
                "dEChAbFiGbAgFcihedIhfegDaCbgiHBdaEfcCbeihfdgAafDceGBhieGbDfciaHfciabHgDeHdAgIeCBf_95",
                "DaCfeighbFeIbGhcADbghDcaeFiGdeaIBFcHihbcfgadeCfAEHdibGhBgiaFdecEIfhDcBgAacdgbeHiF_96",
                "hGfIECadbDEcbaGIfhabidhFCgeECbaidfhgfAHgcbDEiidgefhbCAbfAHdegicciEFgahBDghdCBIeAf_97",
                "bgheCIfADdfcHagbIEieadBfchGecGbhADFihDfciegBaaBIGfdHecFibaGcedhGAdfeHicbCHeIDbagf_98",
                "fAedIBgCHHbdgceFaIgicahFBedDHicbaefgcfAIeGDhbegbfdhaICadGHfcibeIeHbadcgFBCfEGihDa_99",
                "GhDefcaiBFecbAIghdbaIHdGeFcEFadibCGhcdhfgebaiiGBachdEFaBeChFIdgdifGBahcEHcgiedFbA_100",
                "ieaFGhCdbfgbdAcEhIchDbIEFAgEAHgdfbicgdcihbaefbfiecaHGDdBFHEgIcaHcGaFidbeaiEcBDgfh_101",
                "hEaCgbDifFCIdehbGadgBIFaehcGFdHceabIbahfdigceCiebaGfDHidfeBCHagaBcghfIEDehGaiDcFb_102",
                "CibgDhaeFhdfBeagcIAEgCfiBhdiachGEdfbfHDIcBEAggbeDAfcihbcHaiGfDEDfiebChgaEgafHdibC_103",
                "gdCEfIhabAFibdhgceeHBCgAIDfiaFheDbgchCgabfdEidbeIcgAfhbEADiCFHgcgdfhbeIAfihGaECbd_104",
                "gdbeIafCHAefcghBdiChIbDfEgaDbAfcGiheEfcHbIdaGhigAedCbFfcEgHbAiDiaHdfcgeBBGdiAehfc_105",
                "ibfEhCdGAcdgaBihefeAhdgfICBhFagedBiCbGcIfAeHdDiEbchaFgFEDhagcBighicDbfaeACbFiEgdh_106",
                "HcegiDafbAdgFbEcIhBIFhAcgDeebhCgfdaIcaDbeiHgfFgidhAbeciHaeCgFBDdEbAfHicGgfcIdbehA_107",
                "gbaFeCHIDfEhgdiabcicDHabFegCAbDfgihEediCbHgfaHfgeiAdCBaiFbcDEghdgcihebAfBHEAgFcdi_108",
                "defcbGHaiACiedhGfbhgBiaFdECcfgBhDaIEEdhfiacbGBIaGeCfdhGBdAceIhffhEdgibCAiaCHfbegd_109",
                "AhciEBfDgedfGhaCiBbiGdfCAheCfDagibEhgebFcHdaihAiebdGfCicAHdgEbfDgEbiFhcafBhCAeigD_110",
                "iHgBedcaFbfACHIdegdcegfaHbIhIbFAegcDGafdcbihECedhIGaFbEdIabhfgcagcEDFBihFbhigCeDa_111",
                "CaedfHIbGhibEGafdCfDgcibaEhgEdibCHfAafcGhDbieIbHFaegCdeGfacidHbBcahDFegiDhIBegcaF_112",
                "HiaecBdGfgBdHFaiEccEfgDiAbhdaGfbchieEFcIhDgABbhiageFcdigBdEfcHafChbAGeDiaDeCihbfG_113",
                "HfGidCbeAcadeBfgIhebigHaFCdigCbfDaHefDaHcEiGbbEhAgiDfcgIEcAbhdfdHbfEgcaiAcfDihEbG_114",
                "gFDcbhIaeibheAdCgfeAcGFiDHBfhiDcegbAaCgbifhEdBdeahGficDIFhEBaCgcgBiDaefhheAfgcBDi_115",
                "BiahdEgfCHeFgcAdibgdcbfiEHafcHeBDiAgIgDfacHbEeAbIGhCdfcBIahgfeddfeCibAgHAhgDefbcI_116",
                "fdCbeaIHgghafIDcbeeIbhCgafDHgdcbIFeABciAfEdgHAfEGdhbiCIafeGchDbcbgDHfeaidEHiabGcf_117",
                "GhcdfiABEdaFeHbcgiEibcGAdfHcBDiAgehfageHdFbichfibEcGDaBdhFCeiaGfcgaIdHebIEAgbhfcD_118",
                "BcIHeadfghgecdfbAiADFIbGcehGidaHefCbefBGiCHdacHabFdigEdahEcBGIFiEcfghabdfbgdaIEhC_119",
                "DIcahgfebgBFIceadHheAbDfiCgagIdfCBhEefhGbAcidBcDEihGfaiHgfAdEbcCabheIDGffdecgbhAI_120",
                "cBaiGEdhfHeiDbfAGcdGfHcaBeigHCeaBifdadBgfiEchifeChdGAbeaHbdCfIgfCDaiGhbEbigFEhcDa_121",
                "gCFHieABdIbedgAfCHaDhbcfiegHEBcDigfafadgebhiccgifAhBDEefcihgdAbBHaEfdcgIdIGabCEHf_122",
                "hcfbEAdGiagIcdHefBbEDgficHaGDbaicfEheiHDbFGacfAchgeiBDiHgfcbADeDbeIagHcfcFaEHdbig_123",
                "eAgCHibdFchFBgDiEabDiEfaChgiFEdcghabHgdaibefCabcfehDGifiBhaEgCddChGbFAieGeaiDCfBh_124",
                "faghcEibDdeCBiFhgaBiHDagEfcehDCfbgAicGFadiBEhaBigeHCdfgcAibDFhEifbEhADcgHdeFgcaib_125",
                "gbfDiechadeIaHCfBGcAhgBfEdibDehGiAfChIgcfadEbAfCeDbgIhigBfAdhCeFCaIEhBgdehdbcGiaf_126",
                "BecHdfgAiAiDcBGehfFhGaIebdCIgebHdfcadFbgcahIecaheFidgBGbfiAhCeDediFGcAbHhCadeBifG_127",
                "BigfcADheDFheGbiacEcAHdigfbhbFaigeCDgAcDfEhBiIEdbhcFgachbgeDAiFfdicAhbEGagEIbfcdH_128",
                "bAifHDeGcEdfcIgbhaCghaEbfDiiEDhcAGbfafGbdiHcehcBGfeAIdgIedBfcaHdbceAhifGfHaIGcdEb_129",
                "HgEbcdfAiAfdiGhCeBibcafEhdgeaGHiCDbfdIhFbAeGcfcBDeGIhaghfCdbaieBdIeAfgcHcEaghiBfD_130",
                "bAECgdhfiFgdiBheCacHiFaebgDGcaedIfBhIdFghbCaEhEbAcfidGAbgheCdIfeFcdIaghBdihbfGAEc_131",
                "HaFgdcbeIbIeFAhGdccdgiEBafhdgheciFBAfBCagdHIeIEAhbfdcgehiDFgcabafBcHEiGdGcdbiaEhF_132",
                "dgFhcEBaiHIeafbgCdCabDgiHefBfiEAgcdHghAcidEfbEcdbHFigAidCgbAfhEaBhfecdIGfeGIdhAbc_133",
                "agEiBhcfdHdcfageIbBifEDcGHagbdAFiHecFchDgEabIieAcHBfdgdHGbCFiaEcAihedbgFefbgIaDch_134",
                "DHgFbcaeifICeAdBghAbeigHfcDhCdbeGIAfgaihcfdbebEFDiacHgCghAfiedBidBcHeGFaefagdBhIC_135",
                "CBdegFahifeiBHagdcAGHCdifbEHacgEbIFdbfgicdeahdIEfAhcgBIcbdfGHEAehfaBCdiggdaHiebCF_136",
                "IhagFBdcegfbCdehaiceDAihbFGeCIFBgAhdagFhcdEibbdHiEAFGcFBgehICdahiedaCgbfdacBGfieH_137",
                "ecHdfbgaIGFaciEbhddbIhagEFcbEcAgIfdHAdgBhFciEHifEcDaGbcGDieaHbffhbGdciEAIaefbhDcg_138",
                "afdcbegHIibhGAfedccGEHiDafBfdGbCIhAeeCiafhdBgbHaEDgIcfHafIgBCEdgebdHCfiaDIcfeabgh_139",
                "fHcaIebGdABdGcfehIeighDBcAfHCbDgifeagfAebhIdcidefaChBGdEfCHagibBahifGdCEcGibEdaFh_140",
                "HgafebDcIEcidGhfABdBfcaIehgAegIcfHbdcIDbheGFafhBgdAciEifeHbgaDcBAceFdigHGdHaicbeF_141",
                "eGbAchdfiHCifbdgeadaFeGICHBaHdBifecGfBegaciDhGichdEbAfCEAIHgFbdbfgdeahICidhcfBaGe_142",
                "gaEBcDfhIFCIghedbaDhbAifegcbgHfEaCiDcEdigbaFhIfAhDcGebhdgcfIbaEebfdahICGAicEbGHdf_143",
                "FhEGdcAibgDbieAfCHiacfHBdeGhbiDagcfEeGfhcibDaAcdbfEghiCihAGdebfDFgEbhiAcbeAciFHgD_144",
                "DbegiAchFaHfdcBeiGIcGHefadbBiCaDhfGeFehcbgiaDgDaeFiHbCegifaDBcHHfbIgcdEaCadBhegfI_145",
                "AHcfiGbdebfgdEaIhcdEiHbCFgaHiDAfegCBecaghbdfiFGbcdIAeHcaEIgDhBfgbHeAfcididfBcheAG_146",
                "eciaGHdbfAhGbdfiCEFdbCeIhagdgAeICFhbhBfdageIcciEFHbAgdgfhIbEcdAIEdgcaBfHbacHFdgei_147"
        };
    }

    @Override
    public synchronized QuestionBean loadQuestion(GameMode mode, GameType type, SudokuType sudokuType, int saveSteps, int maxHint) {
        // Must run before the map is read: on first use it replaces the null map with the filled
        // one.
        ensureLoaded(mode, type);
        QuestionBean questionBean = new QuestionBean();
        questionBean.setGameMode(mode);
        questionBean.setSudokuType(sudokuType);
        // Looks up by mode name, the same key ensureLoaded stored under. A mode whose name was not
        // registered yields null and is handled just below.
        String[] questions = questionsByMode.get(mode.getName());
        if (questions == null) {
            // This fallback serves easy puzzles for an unknown mode, but the bean still records
            // the requested mode and buildQuestionId still receives it. An id made this way is
            // then parsed later against the requested mode's table, not against the easy table.
            questions = getEasyQuestions();
        }
        // The index is uniform over 0 to length minus 1. nextInt throws if the length is zero, so
        // every table must stay non-empty. A new Random is created on each call, and no seed is
        // kept, so a pick cannot be replayed.
        int index = new Random().nextInt(questions.length);
        Pair<String, String> result = createQuestionPair(sudokuType, questions, mode, type, index);
        // The id is what loadQuestionById needs later to recover the same puzzle. The level stores
        // the array position, which differs from the suffix held inside the id (for example
        // position 0 of the medium table has suffix 72).
        questionBean.setId(result.first);
        questionBean.setQuestion(result.second);
        questionBean.setLevel(index);
        // The layer is taken straight from the caller's saveSteps, not from the table.
        questionBean.setLayer(saveSteps);
        return questionBean;
    }

    @Override
    public synchronized @Nullable QuestionBean loadQuestionById(GameMode mode, GameType type, SudokuType sudokuType, String id) {
        ensureLoaded(mode, type);
        QuestionBean questionBean = new QuestionBean();
        questionBean.setSudokuType(sudokuType);
        questionBean.setId(id);
        String[] questions = questionsByMode.get(mode.getName());
        // Looks in the given mode's table only, so the id must be paired with the same mode that
        // was used when it was created.
        Pair<GameMode, String> result = parseQuestionId(questions, mode, id);
        if (result == null) {
            return null;
        }
        questionBean.setQuestion(result.second);
        // The returned mode is the one passed in, so this sets the same mode the caller supplied.
        questionBean.setGameMode(result.first);
        return questionBean;
    }

    @Override
    public int getLayerCount(GameMode mode, GameType type) {
        ensureLoaded(mode, type);
        String[] questions = questionsByMode.get(mode.getName());
        if (questions == null) {
            return 0;
        }
        return questions.length;
    }


    /**
     * Fills the map once and then returns at once on later calls. It loads all seven tables
     * whatever mode is requested, so the first call of any public method pays the full cost.
     * Because the method is synchronized, two first calls cannot both build the map.
     */
    protected synchronized void ensureLoaded(GameMode mode, GameType type) {
        if (questionsByMode != null) {
            return;
        }
        // The new map is assigned to the field before it is filled. Readers are kept out in the
        // meantime only because they too enter through this synchronized method, or through the
        // synchronized load methods.
        questionsByMode = new HashMap<>();
        // The keys are the names of the seven registered modes, and each table is built by its own
        // getter and stored by reference. Any mode missing from this list falls into the null
        // cases handled by loadQuestion, loadQuestionById and getLayerCount.
        questionsByMode.put(GameMode.EASY.getName(), getEasyQuestions());
        questionsByMode.put(GameMode.MEDIUM.getName(), getMediumQuestions());
        questionsByMode.put(GameMode.HARD.getName(), getHardQuestions());
        questionsByMode.put(GameMode.EXPERT.getName(), getExpertQuestions());
        questionsByMode.put(GameMode.EXTREME.getName(), getExtremeQuestions());
        questionsByMode.put(GameMode.SIX.getName(), getSixQuestions());
        questionsByMode.put(GameMode.SIXTEEN.getName(), getSixteenQuestions());
    }
}
